/*
 * Provides PageController by passing the implementation from its provider to
 * AlertSubscriptionModule.providePageController, which returns it typed as the interface. Each get
 * pulls the implementation again. Both bindings resolve to one object only because the component
 * caches the implementation provider.
 */
package com.welvarel.controller.ui.activities.subscription;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageControllerFactory implements Factory<PageController> {

    private final AlertSubscriptionModule module;

    private final Provider<PageController.PageControllerImpl> pageControllerProvider;

    public PageControllerFactory(AlertSubscriptionModule module, Provider<PageController.PageControllerImpl> pageControllerProvider) {
        this.module = module;
        this.pageControllerProvider = pageControllerProvider;
    }

    @Override
    public PageController get() {
        return providePageController(module, pageControllerProvider.get());
    }

    public static PageControllerFactory create(AlertSubscriptionModule module, Provider<PageController.PageControllerImpl> pageControllerProvider) {
        return new PageControllerFactory(module, pageControllerProvider);
    }

    /**
     * Proxies {@link AlertSubscriptionModule#providePageController(PageController.PageControllerImpl)}.
     */
    public static PageController providePageController(AlertSubscriptionModule instance, PageController.PageControllerImpl pageController) {
        // A null from the module becomes a NullPointerException here instead of being returned.
        return Preconditions.checkNotNull(instance.providePageController(pageController), "Cannot return null from a non-@Nullable @Provides method");
    }

}
