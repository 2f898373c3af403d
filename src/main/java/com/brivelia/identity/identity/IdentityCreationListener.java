/*
 * A single listener for identity creation that receives both the registration web view events and
 * the final Identity or error. Its build method joins a separate WebViewListener and
 * ActionListener into one, so page handling and result handling can be written apart.
 */
package com.brivelia.identity.identity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;

/**
 * Joins the web view events with the result of an identity creation.
 */
public interface IdentityCreationListener extends WebViewListener, ActionListener<Identity> {

    /**
     * Each callback goes unchanged to the listener that owns it.
     */
    static IdentityCreationListener build(WebViewListener webViewListener, ActionListener<Identity> actionListener) {
        // Both listeners are captured as given, and a null one throws only when one of its
        // callbacks fires.
        return new IdentityCreationListener() {
            @Override
            public void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon) {
                webViewListener.onPageStarted(view, request, favicon);
            }

            @Override
            public void onPageFinished(WebView view, ResourceRequest request) {
                webViewListener.onPageFinished(view, request);
            }

            // Returns the web view listener's verdict unchanged, so the joined listener never
            // overrides it and a default implementation that returns false still takes effect.
            @Override
            public boolean onReceivedError(WebView view, ResourceRequest request, ResourceError error) {
                return webViewListener.onReceivedError(view, request, error);
            }

            @Override
            public boolean onReceivedSslError(WebView view, SslError error) {
                return webViewListener.onReceivedSslError(view, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request) {
                // Passes through the web view listener's decision on whether to take over this
                // navigation.
                return webViewListener.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onWebViewFinished(WebView view, String url) {
                webViewListener.onWebViewFinished(view, url);
            }

            // Result callbacks reach only the action listener, so the web view listener never sees
            // the Identity or the error.
            @Override
            public void onSuccess(Identity identity) {
                actionListener.onSuccess(identity);
            }

            @Override
            public void onFailure(Throwable error) {
                actionListener.onFailure(error);
            }
        };
    }
}
