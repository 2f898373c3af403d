/*
 * Registers a device identity with the signature provider in two phases: an in-app WebView page
 * that yields the issuance process URL, then a loop over the server's issuance process steps.
 * startRegistration fetches the registration services, posts device data into the WebView on the
 * main thread, stores the returned URL in the identity and then runs the issuance loop.
 * completeRegistration reconnects to that stored URL and runs the same loop. processStep answers
 * each status with an action (public keys, signed payloads or a certificate acknowledgement) and
 * processes the server's reply the same way until a pending, finished or failed state ends it.
 * Errors reach handleIssuanceFailure, which passes connection and server-reported failures through
 * and otherwise deletes the local identity and reports and removes the remote process.
 */
package com.brivelia.identity.registration;

import android.util.Base64;
import android.webkit.WebView;

import com.brivelia.identity.client.SignIdentitiesGroup;
import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.identity.RapErrorProcessStatusException;
import com.brivelia.identity.identity.UnexpectedIssuanceProcessDataException;
import com.brivelia.identity.identity.UnknownRapProcessStatusException;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.impl.log.RegistrationProcessStepTrace;
import com.brivelia.identity.impl.log.RegistrationProcessUpdateTrace;
import com.brivelia.identity.impl.log.RegistrationProcessWebViewBeginTrace;
import com.brivelia.identity.impl.log.RegistrationProcessWebViewEndTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.core.remote.api.CertificateEntry;
import com.brivelia.identity.remote.api.CertificatesPendingState;
import com.brivelia.identity.remote.api.CertificatesStatus;
import com.brivelia.identity.remote.api.FailedState;
import com.brivelia.identity.remote.api.FailureResponse;
import com.brivelia.identity.remote.api.FinishedState;
import com.brivelia.identity.remote.api.IssuanceProcessClient;
import com.brivelia.identity.remote.api.KeyDescriptor;
import com.brivelia.identity.remote.api.KeyInfoStatusStep;
import com.brivelia.identity.remote.api.KeyPairsStatusStep;
import com.brivelia.identity.remote.api.PkiPendingState;
import com.brivelia.identity.remote.api.PopRequest;
import com.brivelia.identity.remote.api.ProcessAction;
import com.brivelia.identity.remote.api.ProcessStatus;
import com.brivelia.identity.remote.api.ProcessStep;
import com.brivelia.identity.remote.api.PutKeysRequest;
import com.brivelia.identity.remote.api.PutPopRequest;
import com.brivelia.identity.remote.api.RegistrationClient;
import com.brivelia.identity.remote.api.WebViewStep;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.signing2.WebViewHelper;
import com.brivelia.identity.webregistration.api.RegistrationFlow;
import com.brivelia.identity.webregistration.api.RegistrationUrl;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A registration flow executed in a webview
 */
public class WebViewRegistrationFlow implements RegistrationFlow {
    /**
     * Path and key names handed to WebViewHelper together with the emitter that ends the
     * page-loading Single.
     */
    private static final String PATH_REGISTRATION = "registration";
    private static final String KEY_ISSUANCE_PROCESS_URI = "issuanceProcessUri";
    private static final String KEY_STATUS = "status";
    /**
     * Shared with RegistrationService; each public entry point fetches its registration services
     * through it.
     */
    private RegistrationClient signatureProviderClient;
    private DeviceKeyData deviceKeyData;
    private String deviceType;
    private Tracer tracer;

    /**
     * Constructor
     *
     * @param signatureProviderClient the client to interact with the registration server API
     * @param deviceKeyData           the device identifier and authentication key data
     * @param deviceType              the device type sent to the signature provider
     * @param tracer                  tracer
     */
    public WebViewRegistrationFlow(RegistrationClient signatureProviderClient,
                                   DeviceKeyData deviceKeyData, String deviceType, Tracer tracer) {
        this.signatureProviderClient = signatureProviderClient;
        this.deviceKeyData = deviceKeyData;
        this.deviceType = deviceType;
        this.tracer = tracer;
    }

    /**
     * Nothing runs until the returned Completable is subscribed; the services lookup comes first
     * because every later call is reached through it.
     */
    @Override
    public Completable startRegistration(final WebView webView,
                                         final WebViewListener webViewListener,
                                         final SignIdentity.IdentityEditor identityEditor) {
        return signatureProviderClient.getRegistrationServices()
            .flatMapCompletable(services -> beginRegistration(webView, webViewListener, identityEditor,
                services));
    }

    private CompletableSource beginRegistration(WebView webView, WebViewListener webViewListener,
                                                SignIdentity.IdentityEditor identityEditor,
                                                RegistrationClient.RegistrationServices services) throws Exception {
        // Cookies are cleared on every new start, before any registration page is listed or
        // loaded.
        WebViewHelper.clearCookies();

        // The application list is fetched on an io thread, the WebView is driven on the Android
        // main thread as WebView calls require, and the issuance requests switch back to io.
        return services.registrationApplications().listByDeviceType(deviceType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(step -> loadRegistrationUrl(webView, webViewListener, step))
            .observeOn(Schedulers.io())
            .flatMapCompletable(url -> this.registerUrl(identityEditor, services, url));
    }

    private SingleSource<URL> loadRegistrationUrl(WebView webView, WebViewListener webViewListener,
                                                  WebViewStep step) throws Exception {
        return this.loadWebViewUrl(step, webView, webViewListener);
    }

    private CompletableSource registerUrl(SignIdentity.IdentityEditor identityEditor,
                                          RegistrationClient.RegistrationServices services,
                                          URL registrationWebViewUrl) throws Exception {
        // The URL is stored and committed before issuance begins, because resumeRegistration later
        // reads exactly this value to reconnect to the same process.
        identityEditor.setRegistrationData(new RegistrationUrl(registrationWebViewUrl.toString()));
        identityEditor.commitStore();

        final IssuanceProcessClient issuanceProcessClient =
            services.issuanceProcesses().connect(registrationWebViewUrl);
        return this.processIssuance(issuanceProcessClient, identityEditor);
    }

    @Override
    public Completable completeRegistration(final SignIdentity.IdentityEditor identityEditor) {
        return signatureProviderClient.getRegistrationServices()
            .flatMapCompletable(services -> resumeRegistration(identityEditor, services));
    }

    private CompletableSource resumeRegistration(SignIdentity.IdentityEditor identityEditor,
                                                 RegistrationClient.RegistrationServices services) throws Exception {
        // A failure here, such as missing registration data, happens before processIssuance, so it
        // skips handleIssuanceFailure and the identity is not deleted.
        URL registrationUrl = identityEditor.getIdentity().getRegistrationData().getUrl();
        IssuanceProcessClient issuanceProcessClient =
            services.issuanceProcesses().connect(registrationUrl);
        return this.processIssuance(issuanceProcessClient, identityEditor);
    }

    /**
     * Both the start and the resume paths end here, so the step loop and its error handling are
     * the same for each.
     */
    private Completable processIssuance(IssuanceProcessClient issuanceProcessClient,
                                        SignIdentity.IdentityEditor identityEditor) {
        // The first status step starts the recursive processStep chain. Any error from the chain
        // goes to handleIssuanceFailure.
        return issuanceProcessClient.getStatus()
            .flatMapCompletable(this.handleFirstStep(identityEditor, issuanceProcessClient))
            .onErrorResumeNext(this.handleIssuanceFailure(identityEditor, issuanceProcessClient));
    }

    private Function<ProcessStep, CompletableSource> handleFirstStep(
        final SignIdentity.IdentityEditor identityEditor,
        final IssuanceProcessClient issuanceProcessClient
    ) {
        return new Function<ProcessStep, CompletableSource>() {
            @Override
            public CompletableSource apply(ProcessStep step) throws Exception {
                return processStep(issuanceProcessClient, step, identityEditor);
            }
        };
    }

    /**
     * The result replaces the whole chain's error, so the subscriber always sees an error; only
     * the extra cleanup differs by exception type.
     */
    private Function<? super Throwable, CompletableSource> handleIssuanceFailure(
        final SignIdentity.IdentityEditor identityEditor,
        final IssuanceProcessClient issuanceProcessClient
    ) {
        return new Function<Throwable, CompletableSource>() {
            @Override
            public CompletableSource apply(final Throwable throwable) throws Exception {
                // These two leave the local identity and the remote process untouched; for a
                // FailedState processStep has already deleted the identity before throwing.
                if (throwable instanceof ConnectionException
                    || throwable instanceof RapErrorProcessStatusException) {
                    return Completable.error(throwable);
                }

                // Any other failure: drop the local identity, report it to the server,
                // remove the remote process and re-emit the original error
                identityEditor.deleteSafely();
                // If reporting the failure or removing the status fails, that newer error reaches
                // the subscriber instead of the original one.
                return updateAndFetchNext(issuanceProcessClient,
                    FailureResponse.fromThrowable(throwable))
                    .flatMap(new Function<ProcessStep, SingleSource<ProcessStep>>() {
                        @Override
                        public SingleSource<ProcessStep> apply(final ProcessStep processStep
                        ) throws Exception {
                            return issuanceProcessClient.removeStatus();
                        }
                    })
                    .flatMapCompletable(new Function<ProcessStep, CompletableSource>() {
                        @Override
                        public CompletableSource apply(ProcessStep processStep) throws Exception {
                            return Completable.error(throwable);
                        }
                    });
            }
        };
    }

    /**
     * Each handled non-terminal status builds an action, sends it, and feeds the server's reply
     * back here through handleStep, so the chain repeats once per round trip until a terminal
     * state or an error.
     */
    private Completable processStep(final IssuanceProcessClient issuanceProcessClient,
                                    ProcessStep processStep,
                                    SignIdentity.IdentityEditor identityEditor) throws Exception {
        ProcessStatus status = processStep.getStatus();
        tracer.trace(new RegistrationProcessStepTrace(status));

        ProcessAction action;
        // A pending PKI state stops the loop successfully without removing the remote status,
        // leaving the process reachable through the stored URL for completeRegistration.
        if (status instanceof PkiPendingState) {
            identityEditor.commitStore();
            return Completable.complete();
        } else if (status instanceof FinishedState) {
            SignIdentitiesGroup issuedIdentity = processStep.getSignIdentitiesGroup();
            // Throwing here sends the chain through handleIssuanceFailure, which deletes the
            // identity and reports the failure.
            if (issuedIdentity == null) {
                throw new UnexpectedIssuanceProcessDataException("Missing sign_identities_group");
            }
            // The local identity takes the server-issued id before it is committed, and the remote
            // status is removed only after that commit.
            identityEditor.resetId(issuedIdentity.getIdentityId());
            identityEditor.commitStore();
            return issuanceProcessClient.removeStatus().ignoreElement();
        } else if (status instanceof FailedState) {
            identityEditor.deleteSafely();
            FailedState failedState = (FailedState) status;
            throw new RapErrorProcessStatusException(
                failedState.getCode(), failedState.getMessage());
        } else if (status instanceof KeyPairsStatusStep) {
            action = buildKeysRequest((KeyPairsStatusStep) status, identityEditor);
        } else if (status instanceof KeyInfoStatusStep) {
            action = buildPopRequest((KeyInfoStatusStep) status, identityEditor);
        } else if (status instanceof CertificatesPendingState) {
            action = registerCertificates((CertificatesPendingState) status, identityEditor);
        } else {
            // Unrecognised statuses take the generic failure path: local deletion, a failure
            // report and status removal.
            throw new UnknownRapProcessStatusException(status.getClass().getName());
        }
        return updateAndFetchNext(issuanceProcessClient, action)
            .flatMapCompletable(nextStep -> this.handleStep(issuanceProcessClient,
                identityEditor, nextStep));
    }

    /**
     * Completable.fromAction defers the trace to subscription time, so each trace is written just
     * before the setStatus request is subscribed.
     */
    private Single<ProcessStep> updateAndFetchNext(final IssuanceProcessClient client,
                                                   final ProcessAction action) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                traceUpdate(action);
            }
        }).andThen(client.setStatus(action));
    }

    private void traceUpdate(ProcessAction action) throws Exception {
        tracer.trace(new RegistrationProcessUpdateTrace(action));
    }

    private CompletableSource handleStep(
        IssuanceProcessClient issuanceProcessClient, SignIdentity.IdentityEditor identityEditor,
        ProcessStep processStep) throws Exception {
        return this.processStep(issuanceProcessClient, processStep, identityEditor);
    }

    /**
     * Builds one public key per requested key name, keeping the server's key names. Example: {"a":
     * descriptor} becomes {"a": Base64 of the new public key's encoding}; an empty request map
     * yields an empty PutKeysRequest.
     */
    private PutKeysRequest buildKeysRequest(KeyPairsStatusStep keyPairsStep,
                                            SignIdentity.IdentityEditor identityEditor) throws Exception {
        Map<String, KeyDescriptor> challenges = keyPairsStep.getKeyPairs();
        Map<String, String> keys = new HashMap<>();
        for (Map.Entry<String, KeyDescriptor> challenge : challenges.entrySet()) {
            // The key pair is created through the editor, so it belongs to this identity; only the
            // public half is encoded into the request.
            KeyPair generatedKeyPair =
                identityEditor.generateKeyPair(challenge.getValue().getSpec().getAlgorithm().createKeySpec());
            String pkBase64 =
                Base64.encodeToString(generatedKeyPair.getPublic().getEncoded(), Base64.NO_WRAP);
            keys.put(challenge.getKey(), pkBase64);
        }
        return new PutKeysRequest(keys);
    }

    /**
     * Signing of every proof-of-possession payload is left to the editor; the resulting map is
     * sent as it stands.
     */
    private PutPopRequest buildPopRequest(KeyInfoStatusStep keyInfoStep,
                                          SignIdentity.IdentityEditor identityEditor) throws Exception {
        Map<String, PopRequest> challenges = keyInfoStep.getPayloads();
        Map<String, String> signatures = identityEditor.signPayloads(challenges);
        return new PutPopRequest(signatures);
    }

    /**
     * Certificates are attached one by one before the acknowledgement is built; a decode error
     * stops the loop, possibly after some entries were attached, and goes to the failure handler.
     */
    private CertificatesStatus registerCertificates(
        CertificatesPendingState certificatesPendingState,
        SignIdentity.IdentityEditor identityEditor) throws Exception {
        Map<String, CertificateEntry> certEntries =
            certificatesPendingState.getCertificates();
        for (Map.Entry<String, CertificateEntry> certEntryEntry : certEntries.entrySet()) {
            attachEntryCertificate(identityEditor, certEntryEntry);
        }
        return new CertificatesStatus();
    }

    private void attachEntryCertificate(SignIdentity.IdentityEditor identityEditor,
                                        Map.Entry<String, CertificateEntry> certEntryEntry) throws Exception {
        X509Certificate decodedCert =
            CertificateDecoder.decode(certEntryEntry.getValue().getCertificate());
        List<String> purposes = certEntryEntry.getValue().getPurposes();
        // Despite the name this is not a hash: it is the Base64 of the certificate's encoded
        // public key, in the same NO_WRAP form buildKeysRequest uses for the public keys it sends.
        String fingerprint =
            Base64.encodeToString(decodedCert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        // The purposes list is copied into a set, so duplicate purposes collapse to one.
        identityEditor.attachCertificate(fingerprint, new HashSet<>(purposes), decodedCert);
    }

    /**
     * The emitter is handed to WebViewHelper, which decides when the Single ends; an exception
     * thrown while posting the request is delivered by Single.create as an error instead.
     */
    private Single<URL> loadWebViewUrl(final WebViewStep step, final WebView webView,
                                       final WebViewListener webViewListener) {
        return Single.create(new SingleOnSubscribe<URL>() {
            @Override
            public void subscribe(SingleEmitter<URL> emitter) throws Exception {
                postRegistrationRequest(step, webView, webViewListener, emitter);
            }
        }).doOnSuccess(new Consumer<URL>() {
            @Override
            public void accept(URL url) throws Exception {
                traceWebViewEnd(url);
            }
        });
    }

    private void postRegistrationRequest(WebViewStep step, WebView webView, WebViewListener
        webViewListener, SingleEmitter<URL>
                                             emitter) throws Exception {
        // With no certificates in the step, an empty anchor array is passed rather than null.
        X509Certificate[] anchorCertificates = new X509Certificate[0];
        if (step.getCertificates() != null) {
            anchorCertificates = CertificateDecoder.decode(step.getCertificates());
        }
        // The helper is set up with the emitter and key names before postUrl starts the page load.
        WebViewHelper.loadRegistrationPage(webView, webViewListener,
            anchorCertificates,
            PATH_REGISTRATION,
            KEY_ISSUANCE_PROCESS_URI,
            KEY_STATUS,
            emitter, tracer);
        // The device authentication key is sent as Base64 without line breaks.
        String deviceAuthenticationKey =
            Base64.encodeToString(deviceKeyData.loadKey().getEncoded(), Base64.NO_WRAP);
        // Form-encoded body; URL-encoding matters because Base64 output contains '+', '/' and '=',
        // which become %2B, %2F and %3D; a space becomes '+'.
        String body = "device_id=" + URLEncoder.encode(deviceKeyData.getDeviceId(), "UTF-8")
            + "&device_authentication_key=" + URLEncoder.encode(deviceAuthenticationKey, "UTF-8")
            + "&device_type=" + URLEncoder.encode(deviceType, "UTF-8");
        tracer.trace(new RegistrationProcessWebViewBeginTrace(step.getUrl()));
        // After URL encoding the body is plain ASCII, so the default charset of getBytes does not
        // change the posted bytes.
        webView.postUrl(step.getUrl(), body.getBytes());
    }

    /**
     * Runs through doOnSuccess, only when the helper emits a URL, never on error.
     */
    private void traceWebViewEnd(URL url) throws Exception {
        tracer.trace(new RegistrationProcessWebViewEndTrace(url));
    }
}
