package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Set;

public class WebViewCompatHelper {

    /**
     * Passes straight through to WebViewCompat. Only origins matching allowedOriginRules can post
     * to the JS object named jsObjectName.
     */
    public void addWebMessageListener(@NonNull final WebView webview,
                                      @NonNull final String jsObjectName,
                                      @NonNull final Set<String> allowedOriginRules,
                                      @NonNull final WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webview, jsObjectName, allowedOriginRules, listener);
    }

    public void removeWebMessageListener(@NonNull final WebView webView,
                                         @NonNull final String jsObjectName) {
        WebViewFeatureInternal webViewFeature = WebViewFeatureInternal.WEB_MESSAGE_LISTENER;
        // Removal goes through the support-library glue only when the WebView supports web message
        // listeners. Otherwise it throws instead of silently doing nothing.
        if (webViewFeature.isSupportedByWebView()) {
            WebViewGlueCommunicator.getFactory().createWebView(webView)
                    .removeWebMessageListener(jsObjectName);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }
}
