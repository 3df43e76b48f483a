/*
 * Drives the WebView screen. setupView finds the WebView in the decor view and hooks this
 * presenter into the toolbar menu. After that, loadUrl and stop act on that WebView, and the close
 * item finishes the screen through the Navigator, so setupView has to be called first.
 */
package com.welvarel.ui.activities.webview;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.welvarel.controller.R;
import app.navigation.Navigator;
import app.navigation.Presentable;
import app.navigation.ToolbarController;

public class WebViewPresenter implements Presentable, Toolbar.OnMenuItemClickListener {

    private final ToolbarController toolbarHelper;
    private final Navigator navigator;

    private WebView webView;

    public WebViewPresenter(ToolbarController toolbarHelper, Navigator navigator) {
        this.toolbarHelper = toolbarHelper;
        this.navigator = navigator;
    }

    public void setupView(View decorView) {

        webView = decorView.findViewById(R.id.webview);

        toolbarHelper.inflateMenu(R.menu.about_menu);
        // Registering this object is what routes clicks on the inflated menu to onMenuItemClick.
        toolbarHelper.addMenuItemListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returning true marks the close click as handled, and any other item returns false,
        // leaving it to other handlers.
        if (item.getItemId() == R.id.action_close) {
            navigator.finish();
            return true;
        }

        return false;
    }

    public void stop(){
        // This call has no null check, unlike loadUrl, so it depends on setupView having run.
        webView.stopLoading();
    }

    public void loadUrl(String url){
        if(webView != null) {
            webView.loadUrl(url);
        }
    }
}
