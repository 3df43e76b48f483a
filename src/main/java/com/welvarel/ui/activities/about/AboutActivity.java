/*
 * Reuses WebViewActivity for the about page. The intent built by WebViewActivity.newIntent only
 * carries the title and the page: its extras are copied onto this activity's own intent, and the
 * rest of it is discarded.
 */
package com.welvarel.ui.activities.about;

import android.os.Bundle;

import com.welvarel.controller.R;
import com.welvarel.ui.activities.webview.WebViewActivity;

/**
 * The About screen (Navigator.openAbout): the web view screen showing the about page, titled
 * "About".
 */
public final class AboutActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opened without extras: the title and the page are put on the intent before
        // WebViewActivity reads them.
        getIntent().putExtras(WebViewActivity.newIntent(this, R.string.about, getString(R.string.about_url)));
        super.onCreate(savedInstanceState);
    }
}
