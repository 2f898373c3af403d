package com.brivelia.identity.identity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

/**
 * Events of the registration web view. Returning false from the error callbacks leaves the error
 * unhandled, so the registration fails.
 */
public interface WebViewListener {
    void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon);

    void onPageFinished(WebView view, ResourceRequest request);

    default boolean onReceivedError(WebView view, ResourceRequest request, ResourceError error) {
        return false;
    }

    default boolean onReceivedSslError(WebView view, SslError error) {
        return false;
    }

    boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request);

    void onWebViewFinished(WebView view, String url);
}
