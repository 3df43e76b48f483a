/*
 * When run, replaces the content of the view with id container by the given fragment in one
 * fragment transaction.
 */
package com.welvarel.controller.ui.activities.subscription;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welvarel.controller.R;

import rx.functions.Action0;

public final class ShowPageFragmentAction implements Action0 {
    final PageController.PageControllerImpl pageController;
    final Fragment fragment;

    @Override
    public final void call() {
        FragmentTransaction transaction = this.pageController.getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, this.fragment);
        // commit schedules the transaction instead of running it at once, and it throws if the
        // activity state has already been saved.
        transaction.commit();
    }

    public ShowPageFragmentAction(PageController.PageControllerImpl pageController, Fragment fragment) {
        this.pageController = pageController;
        this.fragment = fragment;
    }
}
