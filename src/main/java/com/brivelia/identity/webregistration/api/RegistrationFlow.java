/*
 * Two-step registration contract: startRegistration runs the flow in the given WebView,
 * completeRegistration finishes it, and both write into the supplied identity editor.
 */
package com.brivelia.identity.webregistration.api;

import android.webkit.WebView;

import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.signing2.SignIdentity;

import io.reactivex.Completable;

public interface RegistrationFlow {
  Completable startRegistration(final WebView webView, final WebViewListener listener,
                                final SignIdentity.IdentityEditor sink);

  Completable completeRegistration(final SignIdentity.IdentityEditor sink);
}
