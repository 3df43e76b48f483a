/*
 * Dagger factory that builds a new ActivityExtras on each get call, reading the activity from the
 * injected provider at that moment rather than when the factory is constructed.
 */
package app.navigation;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityExtrasFactory implements Factory<ActivityExtras> {
    private final Provider<Activity> activityProvider;

    public static ActivityExtrasFactory create(Provider<Activity> activity) {
        return new ActivityExtrasFactory(activity);
    }

    @Override
    public ActivityExtras get() {
        return new ActivityExtras((Activity)this.activityProvider.get());
    }

    public ActivityExtrasFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }
}
