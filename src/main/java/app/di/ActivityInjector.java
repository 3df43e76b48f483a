package app.di;

import android.app.Activity;

/**
 * Injects dependencies into an activity of type {@code A}.
 */
public interface ActivityInjector<A extends Activity> {
    /**
     * Injects the dependencies
     *
     * @param activity activity to be injected
     */
    void inject(A activity);
}
