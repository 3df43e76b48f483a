/*
 * Wraps AlertSubscriptionModule.provideActivityUiQueue as a provider. Each get calls the module
 * again, and the module builds a new UiQueue per call, so one shared queue exists only because the
 * component wraps this factory in a caching provider.
 */
package com.welvarel.controller.ui.activities.subscription;

import com.welvarel.controller.ui.activities.setup.UiQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityUiQueueFactory implements Factory<UiQueue> {

    private final AlertSubscriptionModule module;

    public ActivityUiQueueFactory(AlertSubscriptionModule module) {
        this.module = module;
    }

    @Override
    public UiQueue get() {
        return provideActivityUiQueue(module);
    }

    public static ActivityUiQueueFactory create(AlertSubscriptionModule module) {
        return new ActivityUiQueueFactory(module);
    }

    /**
     * Proxies {@link AlertSubscriptionModule#provideActivityUiQueue()}.
     */
    public static UiQueue provideActivityUiQueue(AlertSubscriptionModule instance) {
        // A null from the module becomes a NullPointerException with this message instead of being
        // passed on.
        return Preconditions.checkNotNull(instance.provideActivityUiQueue(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
