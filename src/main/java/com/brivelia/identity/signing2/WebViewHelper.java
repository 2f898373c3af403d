/*
 * Runs a registration web page in a WebView and reports its outcome through one RxJava
 * SingleEmitter. loadRegistrationPage builds a trust manager factory from the given anchor
 * certificates and installs a RedirectWebViewClient that holds the emitter. The client passes page
 * events on to the WebViewListener and accepts a TLS certificate the system rejects if it passes
 * the anchor check. It also watches each navigation for a redirect that uses the configured
 * scheme. A success parameter in that redirect completes the emitter with a URL; an error
 * parameter, or a main-frame load, HTTP or TLS failure, ends it with an exception, and both paths
 * detach the client first.
 */
package com.brivelia.identity.signing2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivelia.identity.http.SslConnectionException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.http.WebViewConnectionException;
import com.brivelia.identity.identity.RegistrationApplicationErrorException;
import com.brivelia.identity.identity.WebViewCanceledByUserException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.impl.log.ErrorTrace;
import com.brivelia.identity.log.Tracer;

import io.reactivex.SingleEmitter;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebViewHelper {

    /**
     * Builds an in-memory key store holding only the given certificates as trusted entries; an
     * empty array gives an empty store.
     */
    private static KeyStore buildKeyStore(X509Certificate[] certs) throws Exception {
        KeyStore anchorsStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates a fresh empty store; a KeyStore must be loaded before
        // setCertificateEntry will accept entries.
        anchorsStore.load(null);
        for (X509Certificate cert : certs) {
            // The alias is the subject DN, so two anchors with the same subject name share one
            // alias and the later one replaces the earlier.
            anchorsStore.setCertificateEntry(cert.getSubjectX500Principal().
                getName(), cert);
        }

        return anchorsStore;
    }

    /**
     * The factory is initialised from the anchor store alone, so its trust managers judge
     * certificates only against these anchors and not the device's system CA set.
     */
    private static TrustManagerFactory createTrustManagerFactory(X509Certificate[] certs) throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.
            getInstance("X509");
        trustManagerFactory.init(buildKeyStore(certs));

        return trustManagerFactory;
    }

    public static void loadRegistrationPage(final WebView browser, final WebViewListener listener, X509Certificate[] anchorCerts, final String redirectScheme, final String successParameter, final String errorParameter, final SingleEmitter<URL> emitter, final Tracer tracer) throws Exception {
        // The factory is built before the WebView is touched, so a failure while building the
        // store throws with the browser left unconfigured. Nothing is loaded here; the caller must
        // call loadUrl after this returns so that the first navigation already reaches the new
        // client.
        final TrustManagerFactory tmf = createTrustManagerFactory(anchorCerts);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setBackgroundColor(Color.TRANSPARENT);
        // From here on, every terminal outcome of the page reaches the caller through this
        // client's emitter.
        browser.setWebViewClient(new RedirectWebViewClient(listener, redirectScheme, successParameter, errorParameter, tmf,
                emitter, tracer));
    }

    /**
     * Turns WebView callbacks into one terminal emitter event and relays non-terminal events to
     * the listener. Once it emits, it removes itself from the view, so no later callback can
     * signal the emitter a second time.
     */
    private static class RedirectWebViewClient extends WebViewClient {

        private WebViewListener listener;
        /**
         * The custom redirect scheme, compared with each navigation's scheme; successParam and
         * errorParam name the query parameters read from such a redirect.
         */
        private String scheme;
        private String successParam;
        private String errorParam;
        private TrustManagerFactory trustManagerFactory;
        private SingleEmitter<URL> emitter;
        private Tracer tracer;

        public RedirectWebViewClient(WebViewListener listener, String scheme,
                String success, String error,
                TrustManagerFactory tmf,
                SingleEmitter<URL> emitter,
                Tracer tracer) {
            this.trustManagerFactory = tmf;
            this.listener = listener;
            this.scheme = scheme;
            this.successParam = success;
            this.errorParam = error;
            this.emitter = emitter;
            this.tracer = tracer;
        }

        /**
         * Converts WebView's SslCertificate into a java.security Certificate by reading the
         * encoded bytes that saveState stores under the "x509-certificate" key. Returns null when
         * those bytes are absent or fail to parse; a parse failure is traced.
         */
        private Certificate toX509Certificate(SslCertificate sslCert) {
            Certificate cert = null;

            Bundle bundle = SslCertificate.saveState(sslCert);
            byte[] bytes = bundle.getByteArray("x509-certificate");
            if (bytes != null) {
                try {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                } catch (CertificateException e) {
                    tracer.trace(new ErrorTrace(e));
                }
            }

            return cert;
        }

        /**
         * Returns true only when the first X509TrustManager from the anchor factory accepts the
         * server's leaf certificate. It returns false when the certificate cannot be recovered,
         * when that check throws, or when the factory yields no X509TrustManager.
         */
        private boolean verifyServerCertificate(SslError sslError) {
            Certificate x509Cert = toX509Certificate(sslError.getCertificate());
            if (x509Cert == null || !(x509Cert instanceof X509Certificate)) {
                return false;
            }
            X509Certificate cert = (X509Certificate) x509Cert;

            TrustManager[] tms = trustManagerFactory.getTrustManagers();
            for (TrustManager tm : tms) {
                if (tm instanceof X509TrustManager) {
                    X509TrustManager x509Tm = (X509TrustManager) tm;
                    try {
                        // The trust manager gets a one-element chain holding only the leaf,
                        // because that is the only certificate taken from the SslError.
                        X509Certificate[] certs = {cert};
                        // The auth type is the key's algorithm name, for example "RSA" for an RSA
                        // key or "EC" for an elliptic-curve key.
                        x509Tm.checkServerTrusted(certs, cert.getPublicKey().getAlgorithm());
                        return true;
                    } catch (Exception ex) {
                        tracer.trace(new ErrorTrace(ex));
                        return false;
                    }
                }
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The URL is wrapped in a SimpleResourceRequest because the listener's callbacks take
            // a request object rather than a string.
            SimpleResourceRequest request = new SimpleResourceRequest(url);
            listener.onPageFinished(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            SimpleResourceRequest request = new SimpleResourceRequest(url);
            listener.onPageStarted(view, request, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            SimpleResourceRequest request = new SimpleResourceRequest(failingUrl);
            SimpleResourceError error = new SimpleResourceError(errorCode, description);

            // A true result from the listener means it handled the error and the flow goes on;
            // false ends the flow with a WebViewConnectionException carrying the URL, code and
            // description.
            if (!listener.onReceivedError(view, request, error)) {
                failWith(view, new WebViewConnectionException(failingUrl, errorCode, description));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP errors on subresources such as images or scripts are ignored; only a failing
            // top-level page ends the flow.
            if (!request.isForMainFrame()) {
                return;
            }

            failWith(view, new UnexpectedHTTPCodeResponseException(request.getUrl().toString(),
                    errorResponse.getStatusCode(), 1));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An untrusted certificate is accepted when it matches the requested host and
            // chains to one of the configured anchors.
            boolean trustedByAnchors = error.getPrimaryError() == SslError.SSL_UNTRUSTED
                    && !error.hasError(SslError.SSL_IDMISMATCH)
                    && verifyServerCertificate(error);
            // Because of the short-circuit, the listener is asked only when the anchor check did
            // not already accept the certificate.
            if (trustedByAnchors || listener.onReceivedSslError(view, error)) {
                handler.proceed();
            } else {
                // The load is cancelled first, and then the emitter fails with an
                // SslConnectionException that wraps the SslError.
                handler.cancel();
                failWith(view, new SslConnectionException(error));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SimpleResourceRequest request = new SimpleResourceRequest(url);

            Uri uri = Uri.parse(url);
            String requestScheme = uri.getScheme();

            String registrationData = null;

            if (requestScheme.equals(scheme)) {
                registrationData = uri.getQueryParameter(successParam);

                if (registrationData != null) {
                    // The emitter is completed and the client detached before the listener hears
                    // that the flow finished.
                    completeWithUrl(view, registrationData);
                    listener.onWebViewFinished(view, url);
                } else {
                    String error = uri.getQueryParameter(errorParam);
                    Exception cause = null;

                    // Only the exact value "cancelled_by_user" counts as a user cancel. Any other
                    // value, including a missing parameter (null), becomes a
                    // RegistrationApplicationErrorException.
                    if (error != null && error.equals("cancelled_by_user")) {
                        cause = new WebViewCanceledByUserException();
                    } else {
                        cause = new RegistrationApplicationErrorException(error);
                    }

                    failWith(view, cause);
                }

                // Returning true stops the WebView from trying to load the custom-scheme URL
                // itself, on success and on failure alike.
                return true;
            } else {
                // Navigations that do not use the redirect scheme are left to the listener to
                // allow or override.
                return listener.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are passed to the four-argument overload, so a failing
            // subresource never reaches the listener's error callback or ends the flow.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        private void completeWithUrl(WebView view, String redirectUrl) {
            // The client is detached before emitting so that callbacks fired while the view winds
            // down fall to the default client.
            detachClient(view);
            try {
                // A value that is not a well-formed URL, for example "not a url", throws
                // MalformedURLException, and the flow then ends with that error instead of a
                // result.
                URL url = new URL(redirectUrl);
                emitter.onSuccess(url);
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Forwards to the string overload so that both platform entry points share one
            // redirect check.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        private void failWith(WebView view, Exception cause) {
            // Detaching before onError keeps a later callback, such as an error that follows a
            // cancel, from emitting again.
            detachClient(view);
            emitter.onError(cause);
        }

        private void detachClient(WebView view) {
            view.setWebViewClient(null);
        }

    }

    /**
     * Removes every stored cookie and then makes sure cookies are accepted again, so the next page
     * starts a fresh session that can still set cookies.
     */
    public static void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
