/*
 * Holds the values HomeActivity passes into its component and hands them to the factories on
 * request. Everything except the fragment manager is stored at construction; the fragment manager
 * is read from the activity on each call, and the tab fragments are settled the first time
 * provideTabFragments runs.
 */
package app.home.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.res.PermissionsRequestResult;

import dagger.Lazy;

@SuppressWarnings("all")
public class HomeActivityModule {
    private final HomeActivity activity;
    private TabFragmentProvider tabFragments;
    private final HomeActivity.HomeActivityExtras extras;
    private rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults;

    public HomeActivityModule(HomeActivity activity, TabFragmentProvider tabFragments, HomeActivity.HomeActivityExtras extras, rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults) {
        this.activity = activity;
        this.tabFragments = tabFragments;
        this.extras = extras;
        this.permissionResults = permissionResults;
    }

    Activity getActivity() {
        return this.activity;
    }

    FragmentManager getFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    HomeActivity.HomeActivityExtras getExtras() {
        return this.extras;
    }

    rx.subjects.PublishSubject<PermissionsRequestResult> getPermissionResults() {
        return this.permissionResults;
    }

    // Falls back to the channel tabs when the activity supplied none.
    TabFragmentProvider provideTabFragments(Lazy<ChannelTabFragments> defaultFragments) {
        if (this.tabFragments == null) {
            // The fallback is stored in the field, so every later call returns that same object
            // and the Lazy is not asked again.
            tabFragments = defaultFragments.get();
        }

        return this.tabFragments;
    }
}
