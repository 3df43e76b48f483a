package com.welvarel.ui.activities.webview;

import app.navigation.ToolbarController;

import dagger.MembersInjector;

/**
 * injectMembers does nothing. The fields are set only through the static methods, which the
 * component calls.
 */
public final class WebViewMembersInjector implements MembersInjector<WebViewActivity> {

  @Override
  public void injectMembers(WebViewActivity instance) {
    // No providers are held here; the component injects through the static methods below.
  }

  public static void injectToolbarHelper(WebViewActivity instance, ToolbarController toolbarHelper) {
    // This writes the package-private field directly, so this class must stay in the activity's
    // package.
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectPresenter(WebViewActivity instance, WebViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
