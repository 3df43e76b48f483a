/*
 * Creates WebViewPresenter instances for the component. It holds providers for the toolbar
 * controller and the navigator and resolves them only when get() is called, not at construction.
 */
package com.welvarel.ui.activities.webview;

import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  private final Provider<ToolbarController> toolbarHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public WebViewPresenterFactory(
      Provider<ToolbarController> toolbarHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.toolbarHelperProvider = toolbarHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public WebViewPresenter get() {
    // Each call builds a new presenter, but DaggerWebViewComponentImpl wraps this factory in
    // DoubleCheck, so one presenter exists per component.
    return new WebViewPresenter(toolbarHelperProvider.get(), navigatorProvider.get());
  }

  public static WebViewPresenterFactory create(
      Provider<ToolbarController> toolbarHelperProvider,
      Provider<Navigator> navigatorProvider) {
    // DaggerWebViewComponentImpl calls this with its memoized providers.
    return new WebViewPresenterFactory(toolbarHelperProvider, navigatorProvider);
  }
}
