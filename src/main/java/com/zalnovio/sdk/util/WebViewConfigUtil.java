/*
 * Gives a WebView one fixed set of settings for the SDK's pages.
 */
package com.zalnovio.sdk.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewConfigUtil {

    /**
     * JavaScript and DOM storage on (the pages call the "awsdk" bridge); links open inside the
     * WebView.
     */
    public static void setWebViewConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With both flags on, a page uses its viewport meta width, and a page without one is
        // zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT follows the HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient());
    }
}
