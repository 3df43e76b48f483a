/*
 * Builds a new PageControllerImpl on each get from the current UI queue and fragment manager. It
 * does no caching itself; the component wraps it so that the screen has a single controller.
 */
package com.welvarel.controller.ui.activities.subscription;

import androidx.fragment.app.FragmentManager;

import com.welvarel.controller.ui.activities.setup.UiQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageControllerImplFactory implements Factory<PageController.PageControllerImpl> {

    private final Provider<UiQueue> activityUiQueueProvider;
    private final Provider<FragmentManager> fragmentManagerProvider;

    public PageControllerImplFactory(Provider<UiQueue> activityUiQueueProvider, Provider<FragmentManager> fragmentManagerProvider) {
        this.activityUiQueueProvider = activityUiQueueProvider;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    @Override
    public PageController.PageControllerImpl get() {
        // A null from either provider is rejected by the constructor's parameter checks.
        return new PageController.PageControllerImpl(activityUiQueueProvider.get(), fragmentManagerProvider.get());
    }

    public static PageControllerImplFactory create(Provider<UiQueue> activityUiQueueProvider, Provider<FragmentManager> fragmentManagerProvider) {
        return new PageControllerImplFactory(activityUiQueueProvider, fragmentManagerProvider);
    }
}
