/*
 * Member injection helper that stores the given ActivityExtras in the activity's bundleController
 * field.
 */
package app.navigation;

import app.di.AppProvisions;

import dagger.MembersInjector;

public final class ExtrasInjector<C extends AppProvisions> {

    public static <C extends AppProvisions> void injectExtras(BaseActivity<C> instance, ActivityExtras extras) {
        instance.bundleController = extras;
    }
}
