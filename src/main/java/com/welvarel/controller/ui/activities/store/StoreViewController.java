/*
 * Runs a WebView screen. onAttach enables JavaScript, installs StoreWebViewClient and loads the
 * URL from a string resource, and onDetach destroys the WebView. The nested client toggles the
 * loading and error views from page callbacks. Once the first page has finished, it hands links
 * outside the internal prefixes to the BrowserLauncher instead of the WebView. Two buttons reload
 * the page or call the Navigator, and goBackIfPossible lets the activity step back through web
 * history first.
 */
package com.welvarel.controller.ui.activities.store;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.browser.BrowserLauncher;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class StoreViewController extends ViewPresenter {
    /**
     * Indices are 0 webView, 1 loadingView, 2 errorView, 3 buttonTryAgain, 4 buttonGoBack and 5
     * errorLogo; each getter passes the index of its own delegate.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "webView", "getWebView()Landroid/webkit/WebView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "loadingView", "getLoadingView()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "errorView", "getErrorView()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "buttonTryAgain", "getButtonTryAgain()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "buttonGoBack", "getButtonGoBack()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewController.class), "errorLogo", "getErrorLogo()Landroid/widget/ImageView;"))};
    public static final Companion Companion = new Companion(null);
    // URLs with these prefixes always stay inside the web view.
    private static final String[] INTERNAL_URLS = {"http://app.example/"};
    private final ReadOnlyProperty webView = ButterknifeKt.bindView(this, R.id.webview);
    private final ReadOnlyProperty loadingView = ButterknifeKt.bindView(this, R.id.loading_view);
    private final ReadOnlyProperty errorView = ButterknifeKt.bindView(this, R.id.error_view);
    private final ReadOnlyProperty buttonTryAgain = ButterknifeKt.bindView(this, R.id.button_try_again);
    private final ReadOnlyProperty buttonGoBack = ButterknifeKt.bindView(this, R.id.button_go_back);
    /**
     * Holds the int the component supplies through layoutIdProvider, which the activity fills with
     * its grey color; it is used only as the second openCustomTab argument.
     */
    private final int toolbarColor;
    private final Navigator navigationController;
    private final BrowserLauncher customTabsManager;
    private final ReadOnlyProperty errorLogo = ButterknifeKt.bindView(this, R.id.error_logo_image);

    public final class StoreWebViewClient extends WebViewClient {
        // Set once the first page has finished loading.
        private final AtomicBoolean pageLoaded = new AtomicBoolean(false);

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            this.pageLoaded.set(true);
            StoreViewController.access$getLoadingView(StoreViewController.this).setVisibility(View.GONE);
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            StoreViewController.access$getErrorView(StoreViewController.this).setVisibility(View.GONE);
            StoreViewController.access$getLoadingView(StoreViewController.this).setVisibility(View.VISIBLE);
        }

        @Override
        @TargetApi(21)
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Uri url;
            String str;
            if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
                str = url.toString();
            } else {
                str = null;
            }
            return shouldOverrideUrlLoading(webView, str);
        }

        /**
         * Runs a case-sensitive prefix test against every internal prefix, collects the matches
         * and counts the URL as internal when any matched. For example, a URL made of the http
         * prefix plus a path is internal, but the same address with https is not.
         */
        private final boolean isInternalUrl(String str) {
            String[] internalUrls = StoreViewController.Companion.getInternalUrls();
            Collection arrayList = new ArrayList();
            for (String str2 : internalUrls) {
                if (StringsKt.startsWith(str, str2, false)) {
                    arrayList.add(str2);
                }
            }
            return !arrayList.isEmpty();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (str != null && this.pageLoaded.get() && !isInternalUrl(str) && StoreViewController.access$getCustomTabsManager$p(StoreViewController.this).hasBrowser(str)) {
                StoreViewController.access$getCustomTabsManager$p(StoreViewController.this).openCustomTab(str, StoreViewController.access$getToolbarColor$p(StoreViewController.this), true);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            StoreViewController.access$getErrorView(StoreViewController.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (webResourceRequest.isForMainFrame()) {
                StoreViewController.access$getErrorView(StoreViewController.this).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exposes the internal prefixes through getInternalUrls, which the client reads on each link
     * check.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String[] getInternalUrls() {
            return StoreViewController.internalUrls();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final String[] internalUrls() {
        return INTERNAL_URLS;
    }

    /**
     * Static bridges through which the nested client and click listeners reach this controller's
     * private fields and getters.
     */
    public static final View access$getLoadingView(StoreViewController storeViewController) {
        return storeViewController.getLoadingView();
    }

    public static final BrowserLauncher access$getCustomTabsManager$p(StoreViewController storeViewController) {
        return storeViewController.customTabsManager;
    }

    public static final View access$getErrorView(StoreViewController storeViewController) {
        return storeViewController.getErrorView();
    }

    public static final int access$getToolbarColor$p(StoreViewController storeViewController) {
        return storeViewController.toolbarColor;
    }

    private final View getErrorView() {
        return (View) this.errorView.getValue(this, $$delegatedProperties[2]);
    }

    public static final Navigator access$getNavigationController$p(StoreViewController storeViewController) {
        return storeViewController.navigationController;
    }

    private final WebView getWebView() {
        return (WebView) this.webView.getValue(this, $$delegatedProperties[0]);
    }

    public static final WebView access$getWebView(StoreViewController storeViewController) {
        return storeViewController.getWebView();
    }

    private final View getLoadingView() {
        return (View) this.loadingView.getValue(this, $$delegatedProperties[1]);
    }

    private final View getButtonTryAgain() {
        return (View) this.buttonTryAgain.getValue(this, $$delegatedProperties[3]);
    }

    private final View getButtonGoBack() {
        return (View) this.buttonGoBack.getValue(this, $$delegatedProperties[4]);
    }

    private final ImageView getErrorLogo() {
        return (ImageView) this.errorLogo.getValue(this, $$delegatedProperties[5]);
    }

    /**
     * Returns whether the WebView had an earlier page and steps back to it if so; on false the
     * activity uses its default back handling.
     */
    public final boolean goBackIfPossible() {
        boolean canGoBack = getWebView().canGoBack();
        if (canGoBack) {
            getWebView().goBack();
        }
        return canGoBack;
    }

    // Tints the error logo with the primary color.
    private final void tintErrorLogo() {
        Drawable wrap = DrawableCompat.wrap(getErrorLogo().getDrawable());
        int color = ContextCompat.getColor(getErrorLogo().getContext(), R.color.primary);
        // mutate() gives the drawable its own state, so the tint does not spread to other users of
        // the same resource.
        DrawableCompat.setTint(wrap.mutate(), color);
    }

    @Override
    protected void onAttach() {
        // JavaScript is enabled and the client installed before loadUrl, so the first page's start
        // and finish callbacks already reach StoreWebViewClient.
        WebSettings settings = getWebView().getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        getWebView().setWebViewClient(new StoreWebViewClient());
        getWebView().loadUrl(getString(R.string.store_url, new Object[0]));
        // Try again reloads the page the WebView currently holds, and its page-start callback then
        // hides the error view.
        getButtonTryAgain().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StoreViewController.access$getWebView(StoreViewController.this).reload();
            }
        });
        // Go back hands control to the Navigator rather than to the WebView history.
        getButtonGoBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StoreViewController.access$getNavigationController$p(StoreViewController.this).goBack();
            }
        });
        tintErrorLogo();
    }

    @Override
    protected void onDetach() {
        // After destroy() the WebView must not be used again.
        getWebView().destroy();
    }

    /**
     * navigator and customTabsManager must be non-null; toolbarColor is stored as given.
     */
    public StoreViewController(int toolbarColor, Navigator navigator, BrowserLauncher customTabsManager) {
        Intrinsics.checkParameterIsNotNull(navigator, "navigationController");
        Intrinsics.checkParameterIsNotNull(customTabsManager, "customTabsManager");
        this.toolbarColor = toolbarColor;
        this.navigationController = navigator;
        this.customTabsManager = customTabsManager;
    }
}
