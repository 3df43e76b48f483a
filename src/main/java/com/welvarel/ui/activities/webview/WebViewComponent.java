/*
 * Declares the WebView screen's component, combining shared activity bindings with WebViewActivity
 * injection.
 */
package com.welvarel.ui.activities.webview;

import app.di.ActivityComponent;
import app.di.ActivityInjector;

public interface WebViewComponent extends ActivityComponent, ActivityInjector<WebViewActivity> {
}
