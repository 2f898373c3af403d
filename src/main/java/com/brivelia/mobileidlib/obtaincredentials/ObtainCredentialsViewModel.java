/*
 * Runs the web-based identity registration as a state machine published through LiveData.
 * registration stores the WebView, deletes the identity store and then asks for PIN definition.
 * definePinProcessed then starts identity creation in that WebView, and the inner
 * WebViewListenerImpl turns page loads and intercepted links into Registering, QR,
 * camera-permission or open-URL states. The fragment observes the state and reports back through
 * the Dispatched, Processed and cancel methods, several of which read the current value through
 * typed() as one specific state type. currentRegistration holds the running creation so that
 * cancelRegistration can stop it.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.ResourceRequest;
import com.brivelia.identity.identity.WebViewCanceledByUserException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ObtainCredentialsViewModel extends ViewModel {
    private static String ComponentName = "ObtainCredentialsViewModel";
    /**
     * URL scheme of web links that ask for a QR scan; shouldOverrideUrlLoading intercepts such
     * links instead of loading them.
     */
    private static final String QRREADER_SCHEME = "readqr";

    /**
     * Set by definePinProcessed and cleared by either completion callback or by
     * cancelRegistration.
     */
    private AsyncAction currentRegistration;
    /**
     * Set by registration and shared with the fragment, which attaches it while resumed;
     * registrationFinishedProcessed destroys it.
     */
    private WebView webView;
    private IdentityManager identityManager;
    private CameraPermissions cameraPermissions;
    private SchedulerProvider schedulerProvider;
    /**
     * Starts as Idle; setValue must run on the main thread, which is why the Rx chain in
     * registration switches to the ui scheduler before setting a state.
     */
    private MutableLiveData<ObtainCredentialsViewState> state;
    private Logger logger;

    @Inject
    ObtainCredentialsViewModel(IdentityManager identityManager,
                               CameraPermissions cameraPermissions,
                               SchedulerProvider schedulerProvider, Logger logger) {
        this.identityManager = identityManager;
        this.cameraPermissions = cameraPermissions;
        this.schedulerProvider = schedulerProvider;

        this.state = new MutableLiveData<>();
        this.state.setValue(new ObtainCredentialsViewState.Idle());

        this.logger = logger;
    }

    public LiveData<ObtainCredentialsViewState> getState() {
        return state;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The store deletion and the passwords().get call both run on the computation scheduler, and
     * only the result moves to the ui scheduler. On success the result is wrapped in
     * DefinePinRequest, and a failure in either step becomes GenericError.
     */
    public void registration(WebView webView) {
        //Save wv
        this.webView = webView;

        //Setup view
        state.setValue(new ObtainCredentialsViewState.Registering(true));

        //Delete credentials first
        RxWrappers.completable(identityManager.store()::delete)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.computation())
                .andThen(Single.fromCallable(
                        () -> identityManager.passwords().get("")))
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        password -> state.setValue(
                                new ObtainCredentialsViewState.DefinePinRequest(password)),
                        e -> state.setValue(
                                new ObtainCredentialsViewState.GenericError(e)));
    }

    public void cancelRegistration() {
        // Stops a running creation if there is one; the state becomes
        // RegistrationCanceled(OnExternalRequest) even when nothing was running.
        if (currentRegistration != null) {
            currentRegistration.cancel();
            currentRegistration = null;
        }

        //Move to canceled state
        state.setValue(new ObtainCredentialsViewState.RegistrationCanceled(
                ObtainCredentialsViewState.RegistrationCanceled.Location.OnExternalRequest));

    }

    /**
     * Called once the PIN has been defined. It builds a listener that reports page events through
     * WebViewListenerImpl and the outcome through the success and failure callbacks, then starts
     * creation in the stored WebView.
     */
    public void definePinProcessed() {
        //Do registration
        IdentityCreationListener listener = IdentityCreationListener.build(
                new WebViewListenerImpl(),
                ActionListener.build(
                        identity -> {
                            state.setValue(new ObtainCredentialsViewState.IdentityRegistered(identity));
                            currentRegistration = null;
                        },
                        exception -> {
                            // A user cancel inside the web flow is told apart from other failures,
                            // so that the fragment shows its cancellation dialog for
                            // OnWebInteraction.
                            state.setValue(
                                    exception instanceof WebViewCanceledByUserException
                                            ? new ObtainCredentialsViewState.RegistrationCanceled(
                                            ObtainCredentialsViewState.RegistrationCanceled
                                                    .Location.OnWebInteraction)
                                            : new ObtainCredentialsViewState.RegistrationError(
                                            exception));
                            currentRegistration = null;
                        })
        );
        currentRegistration = identityManager.identities().create(webView, listener);

        // Shows the busy indicator until onPageFinished reports Registering(false).
        state.setValue(new ObtainCredentialsViewState.Registering(true));
    }

    public void definePinCanceled() {
        state.setValue(new ObtainCredentialsViewState.RegistrationCanceled(
                ObtainCredentialsViewState.RegistrationCanceled.Location.OnPinDefinition));
    }

    public void registrationFinishedProcessed() {
        // After this the stored WebView is destroyed, so a new registration call must supply a
        // fresh one.
        webView.destroy();
        state.setValue(new ObtainCredentialsViewState.Idle());
    }

    /**
     * The pending QrRequest is kept inside the dispatched state so that cameraAccessAllowed can
     * restore it after the grant.
     */
    public void cameraPermissionsRequestDispatched() {
        ObtainCredentialsViewState.CameraPermissionsRequest state =
                this.state.getValue().typed();
        this.state.setValue(
                new ObtainCredentialsViewState.CameraPermissionsRequestDispatched(
                        state.getQrRequest()));
    }

    public void cameraAccessAllowed() {
        ObtainCredentialsViewState.CameraPermissionsRequestDispatched state =
                this.state.getValue().typed();
        // Publishing the saved QrRequest again makes the fragment launch the QR reader, as if
        // permission had been present from the start.
        this.state.setValue(state.getQrRequest());
    }

    public void qrRequestDispatched() {
        //Change state
        ObtainCredentialsViewState.QrRequest state =
                this.state.getValue().typed();
        // Only the return URL carries over into QrRequestDispatched, because the scheme has
        // already gone to the reader.
        this.state.setValue(
                new ObtainCredentialsViewState.QrRequestDispatched(
                        state.getReturnUrl()));
    }

    public void qrRequestProcessed(String qrValue) {
        //Dispatch QR
        ObtainCredentialsViewState.QrRequestDispatched state = this.state.getValue().typed();
        // The scanned value is appended as the whole query string, so a return URL R and a value V
        // load R?V.
        webView.loadUrl(state.getReturnUrl() + "?" + qrValue);

        //Set state
        this.state.setValue(new ObtainCredentialsViewState.Registering(true));
    }

    /**
     * Accepts only http or https in any letter case; a null URL, a missing scheme or readqr
     * returns false, while a scheme written HTTPS passes.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Turns WebView events from the identity library into view states by writing the outer state
     * field directly.
     */
    private class WebViewListenerImpl implements WebViewListener {
        @Override
        public void onPageStarted(WebView webView, ResourceRequest request, Bitmap favicon) {
            // Page start shows the busy indicator, and page finish hides it.
            state.setValue(new ObtainCredentialsViewState.Registering(true));
        }

        @Override
        public void onPageFinished(WebView webView, ResourceRequest request) {
            state.setValue(new ObtainCredentialsViewState.Registering(false));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, ResourceRequest request) {
            //Parse url
            Uri uri = Uri.parse(request.getUrl());

            logger.log(ComponentName, new LogMessageBuilder("WebviewConnection")
                    .put("url", uri.toString()).build());
            // A readqr link is never loaded, since every branch returns true; a QR request is
            // raised only from a Registering state and only when returnurl is an http(s) URL.
            if (uri.getScheme().equals(QRREADER_SCHEME)) {
                //Filter already executed
                if (!(state.getValue() instanceof ObtainCredentialsViewState.Registering)) {
                    return true;
                }

                //Open QR Reader activity
                String returnUrl = uri.getQueryParameter("returnurl");
                String scheme = uri.getQueryParameter("scheme");

                if (!isWebUrl(returnUrl)) {
                    return true;
                }

                ObtainCredentialsViewState.QrRequest qrRequest =
                        new ObtainCredentialsViewState.QrRequest(scheme, returnUrl);
                // Without camera permission the QrRequest is wrapped in CameraPermissionsRequest,
                // so the fragment asks for the permission first and cameraAccessAllowed later
                // unwraps the request.
                state.setValue(
                        cameraPermissions.hasPermissions() ?
                                qrRequest :
                                new ObtainCredentialsViewState.CameraPermissionsRequest(qrRequest));

                return true;
            }

            // Links with openInBrowser set to exactly true go to an external browser instead of
            // the WebView, again only from a Registering state.
            String openInBrowserParam = uri.getQueryParameter("openInBrowser");
            if (openInBrowserParam != null && openInBrowserParam.equals("true")) {
                //Filter already executed
                if (!(state.getValue() instanceof ObtainCredentialsViewState.Registering)) {
                    return true;
                }

                //Open url in browser
                state.setValue(new ObtainCredentialsViewState.OpenUrlRequest(uri));

                return true;
            }

            // Any other URL loads normally in the WebView.
            return false;
        }

        @Override
        public void onWebViewFinished(WebView webView, String url) {
            logger.log(ComponentName, "WebviewFinished");

            // Clears the displayed page and shows the busy indicator until a later state replaces
            // Registering(true).
            webView.loadUrl("about:blank");

            state.setValue(new ObtainCredentialsViewState.Registering(true));
        }
    }
}
