/*
 * Provides the activity's support fragment manager through AlertSubscriptionModule. The component
 * does not cache it, so each get asks the activity again. The cached PageControllerImpl receives
 * it once in its constructor and keeps that reference.
 */
package com.welvarel.controller.ui.activities.subscription;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<FragmentManager> {

    private final AlertSubscriptionModule module;

    public FragmentManagerFactory(AlertSubscriptionModule module) {
        this.module = module;
    }

    @Override
    public FragmentManager get() {
        return provideFragmentManager(module);
    }

    public static FragmentManagerFactory create(AlertSubscriptionModule module) {
        return new FragmentManagerFactory(module);
    }

    /**
     * Proxies {@link AlertSubscriptionModule#provideFragmentManager()}.
     */
    public static FragmentManager provideFragmentManager(AlertSubscriptionModule instance) {
        return Preconditions.checkNotNull(instance.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
