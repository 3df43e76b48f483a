/*
 * Shows a web page under a toolbar. newIntent packs a title resource and a URL into extras, and
 * createComponent builds the screen's component. onCreate attaches the toolbar, sets the title and
 * asks the presenter to load the URL, and onDestroy stops any pending load through the same
 * presenter.
 */
package com.welvarel.ui.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.welvarel.controller.R;
import app.di.ServiceComponent;
import app.navigation.BaseActivity;
import app.navigation.ToolbarController;

public class WebViewActivity extends BaseActivity<WebViewComponent> {

    ToolbarController toolbarHelper;

    WebViewPresenter presenter;

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SOURCE = "extra_source";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        toolbarHelper.attachToolbar((Toolbar) findViewById(R.id.toolbar));

        // setupView must run before loadUrl, because loadUrl does nothing while the presenter has
        // not yet found its WebView.
        presenter.setupView(getWindow().getDecorView());

        if(getIntent() != null){
            // Falls back to R.string.about when no title extra was passed.
            int titleRes = getIntent().getIntExtra(EXTRA_TITLE, R.string.about);
            String loadFrom = getIntent().getStringExtra(EXTRA_SOURCE);

            toolbarHelper.setTitleRes(titleRes);

            // A missing or empty URL extra leaves the WebView without a page; only the title is
            // set.
            if(!TextUtils.isEmpty(loadFrom)){
                presenter.loadUrl(loadFrom);
            }
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    protected void onDestroy(){
        // Stopping before super.onDestroy halts any load still in progress while the activity is
        // torn down.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static Intent newIntent(Context context, int titleRes, String url) {

        // These keys match the ones read in onCreate. A null url is stored as is and later skipped
        // by the emptiness check.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, titleRes);
        intent.putExtra(EXTRA_SOURCE, url);
        return intent;
    }

    @Override
    protected WebViewComponent createComponent(ServiceComponent serviceComponent) {
        // build() requires both parts, and the module wraps this activity, so the graph's Activity
        // is this instance.
        return DaggerWebViewComponentImpl.builder()
                .parentComponent(serviceComponent)
                .activityModule(new ActivityModule(this))
                .build();
    }
}
