/*
 * Supplies a new HookRegistry on each call, under the name provideScheduler.
 */
package app.di;

import app.camera.action.HookRegistry;

public abstract class ProviderModule {
    static HookRegistry provideScheduler() {
        return new HookRegistry();
    }
}
