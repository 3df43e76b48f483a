/*
 * Keeps one WebViewActivity and returns it as a plain Activity from activity(); it carries no
 * Dagger annotations itself.
 */
package com.welvarel.ui.activities.webview;

import android.app.Activity;

/**
 * Supplies the web view activity to the graph as a plain Activity.
 */
public final class ActivityModule {
    private final WebViewActivity activity;

    public ActivityModule(WebViewActivity activity) {
        this.activity = activity;
    }

    public final Activity activity() {
        return this.activity;
    }
}
