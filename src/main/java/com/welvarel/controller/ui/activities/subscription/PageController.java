/*
 * Switches the subscription screen between its two page fragments. PageControllerImpl never
 * changes fragments directly. Each request wraps a ShowPageFragmentAction in a Completable and
 * enqueues it on the shared UiQueue, so the replace waits until the queued Completable is
 * subscribed.
 */
package com.welvarel.controller.ui.activities.subscription;

import androidx.fragment.app.FragmentManager;

import app.alert.subscription.ui.AlertPage1Fragment;
import app.alert.subscription.ui.AlertPage2Fragment;

import com.welvarel.controller.ui.activities.setup.UiQueue;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import rx.Completable;

public interface PageController {
    void showPage();

    void showFragment();

    public static final class PageControllerImpl implements PageController {

        @Override
        public void showPage() {
            // showPage moves to the second page and showFragment to the first. Both build a new
            // fragment instance on every call.
            final AlertPage2Fragment fragment = new AlertPage2Fragment();

            this.getActivityUiQueue().enqueue(Completable.fromAction(
                    new ShowPageFragmentAction(this, fragment)
            ));
        }

        @Override
        public void showFragment() {
            final AlertPage1Fragment fragment = new AlertPage1Fragment();

            this.getActivityUiQueue().enqueue(Completable.fromAction(
                    new ShowPageFragmentAction(this, fragment)
            ));
        }

        private final UiQueue activityUiQueue;

        public final UiQueue getActivityUiQueue() {
            return this.activityUiQueue;
        }

        @Inject
        public PageControllerImpl(UiQueue activityUiQueue, FragmentManager fragmentManager) {
            Intrinsics.checkParameterIsNotNull(activityUiQueue, "activityUiQueue");
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            this.activityUiQueue = activityUiQueue;
            this.fragmentManager = fragmentManager;
        }

        private final FragmentManager fragmentManager;

        public final FragmentManager getFragmentManager() {
            return this.fragmentManager;
        }
    }

}
