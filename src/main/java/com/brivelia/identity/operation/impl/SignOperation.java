/*
 * Runs one remote signing operation. It asks the listener for credentials, picks exactly one key
 * entry of the identity through the request's claim selectors, has the operation input sign with
 * that key, and posts the result to the operation's sign URL. The constructor derives the type,
 * input and optional result from the descriptor. execute chains these steps across the main,
 * computation and io schedulers. Any failure other than a user cancel is first posted as a
 * stack-trace report and then passed on. cancel posts a cancellation to the cancel URL instead.
 */
package com.brivelia.identity.operation.impl;

import com.google.gson.Gson;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.action.ActionCancelledException;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.core.action.CredentialsCallback;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.esigp.data.EsigpRepository.Endpoints;
import com.brivelia.identity.esigp.data.signature.ClaimSelector;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.esigp.data.signature.SignatureRequest;
import com.brivelia.identity.signing2.CertificateKeyPair;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.signing2.SignedKeyEntry;
import com.brivelia.identity.impl.log.SignatureDoneTrace;
import com.brivelia.identity.impl.log.SignatureSignIdentitySelectedTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.CredentialsRequestCancelled;
import com.brivelia.identity.operation.ExecuteOperationListener;
import com.brivelia.identity.operation.Input;
import com.brivelia.identity.operation.Operation;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignOperation implements Operation {

    /**
     * Usage claims for the fallback filter in selectIdentity. Raw signatures require
     * digitalSignature, and every other type requires contentCommitment.
     */
    private static final String DIGITAL_SIGNATURE_USAGE = "x509:keyUsage:digitalSignature";
    private static final String CONTENT_COMMITMENT_USAGE= "x509:keyUsage:contentCommitment";

    private OperationDescriptor request;
    private SignIdentity identity;

    /**
     * A claim selector whose domain is non-null and differs from this value matches no keys.
     */
    private String expectedDomain;

    private Type type;

    private OperationInput input;
    private Result result;

    private EsigpRepository esigpRepository;
    private Gson gson;

    private Tracer tracer;

    public SignOperation(EsigpRepository esigpRepository, String expectedDomain, SignIdentity identity, String expectedDeviceType, Gson gson, long timeout, OperationDescriptor request, Tracer tracer) throws Exception {
        this.request = request;
        this.expectedDomain = expectedDomain;
        this.identity = identity;

        // The type decides which input is built on the next line and which usage claim
        // selectIdentity falls back to.
        this.type = Type.fromUrn(request.getOperationType());
        this.input = OperationInput.create(esigpRepository, expectedDeviceType, gson, timeout, this.type, request);
        this.esigpRepository = esigpRepository;
        this.gson = gson;

        // Null when the descriptor carries no result data; getResult then returns null.
        this.result = request.getResultData() == null ? null : new OperationResultImpl(request.getResultData());
        this.tracer = tracer;
    }

    @Override
    public AsyncAction execute(ExecuteOperationListener listener) {
        // Credentials are requested on the main thread, and the chain continues only when the
        // emitter completes. Key selection then runs on the computation scheduler, and signing and
        // submission use their own io subscriptions. Any error from these steps reaches
        // handleFailure on io, so the failure report's network call stays off the main thread. The
        // listener is finally called on the main thread.
        return new DisposableAsyncAction(
                Completable.create(emitter -> requestCredentials(listener, emitter))
                           .subscribeOn(AndroidSchedulers.mainThread())
                           .observeOn(Schedulers.computation())
                           .andThen(chooseIdentity())
                           .flatMapCompletable(key -> signWithIdentity(key))
                           .observeOn(Schedulers.io())
                           .onErrorResumeNext(error -> handleFailure(error))
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(() -> listener.onSuccess(),
                                      error -> listener.onFailure(error))
        );
    }

    @Override
    public AsyncAction cancel(VoidActionListener listener) {
        // Loads the endpoints and posts a cancellation on io, then notifies the listener on the
        // main thread. This runs independently of any execute chain in progress.
        Disposable disposable = esigpRepository.loadSignatureData()
                                              .flatMapCompletable(v -> cancelSigning(v))
                                              .subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(() -> listener.onSuccess(), listener::onFailure);

        return new DisposableAsyncAction(disposable);
    }

    @Override
    public String getDomain() {
        return request.getDomain();
    }

    @Override
    public String getId() {
        return request.getId();
    }

    @Override
    public <T extends Input> T getInput() {
        // Unchecked cast: if T does not match the input's real class, a ClassCastException occurs
        // at the caller's assignment.
        return (T) input;
    }

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public Service getService() {
        return request.getService();
    }

    @Override
    public Type getType() {
        return type;
    }

    public OperationDescriptor getRequest() {
        return request;
    }

    private void requestCredentials(ExecuteOperationListener listener, CompletableEmitter emitter) throws Exception {
        // The listener's answer drives the emitter, and the rest of execute waits for it to
        // complete.
        CredentialsCallback callback = CredentialsCallback.fromEmitter(emitter);
        listener.onCredentialsRequest(identity, callback);
    }

    private CompletableSource signWithIdentity(CertificateKeyPair key) throws Exception {
        // Signing finishes first, and only its result is submitted, together with the certificate
        // of the same key.
        return input.sign(key)
                    .flatMapCompletable(signResult -> signWithParams(key, signResult));
    }

    private CompletableSource signWithParams(CertificateKeyPair key, OperationInput.SignatureResult signature) throws Exception {
        return esigpRepository.loadSignatureData()
                             .flatMapCompletable(v -> submitSignature(signature, key, v))
                             .subscribeOn(Schedulers.io());
    }

    private CompletableSource submitSignature(OperationInput.SignatureResult signResult, CertificateKeyPair key, Endpoints endpoints) throws Exception {
        // The trace is recorded while the post is being built, before it is sent, so it appears
        // even if the post later fails.
        tracer.trace(new SignatureDoneTrace(getId()));

        return endpoints.getSignatures()
                        .forOperation(getId())
                        .post(new URL(request.getEndpoints().getSignUrl()), new SignatureRequest(signResult.getAlgorithm(),
                                                                                                 signResult.getSignature(),
                                                                                                 key.getCertificate()));
    }

    /**
     * An ActionCancelledException, such as a cancelled credentials request, becomes
     * CredentialsRequestCancelled and sends no failure report. Every other error is reported to
     * the server first.
     */
    private CompletableSource handleFailure(Throwable error) throws Exception {
        //
        // a cancelled action means the user explicitly cancelled the request
        //
        if (error instanceof ActionCancelledException) {
            return Completable.error(new CredentialsRequestCancelled());
        }
        else {
            return reportFailure(error);
        }
    }

    private Completable reportFailure(Throwable error) {
        //
        // create a stacktrace out of the exception
        //
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(stream);
        error.printStackTrace(out);
        out.flush();

        //
        // send it to the server and continue with the error
        //
        return esigpRepository.loadSignatureData()
                             .flatMapCompletable(v -> sendFailureReport(stream, v))
                             .andThen(Completable.error(error));
    }

    private CompletableSource cancelSigning(Endpoints endpoints) throws Exception {
        return endpoints.getSignatures()
                        .forOperation(getId())
                        .post(new URL(request.getEndpoints().getCancelUrl()), new SignatureRequest("cancelledByUser".getBytes()));
    }

    private CompletableSource sendFailureReport(ByteArrayOutputStream report, Endpoints endpoints) throws Exception {
        return endpoints.getSignatures()
                        .forOperation(getId())
                        .post(new URL(request.getEndpoints().getFailureUrl()), new SignatureRequest(report.toByteArray()));
    }

    /**
     * Collects the keys matched by every selector into one set. For example, selectors matching
     * {A} and {A, B} give {A, B}. Because that set holds two keys, it is narrowed to keys that
     * carry the type's usage claim. Exactly one result wins, and zero or several results produce
     * the ClaimSelectorMatchError.
     */
    private void selectIdentity(SingleEmitter<SignedKeyEntry> handler) throws Exception {
        List<ClaimSelector> claimSelectors = request.getClaimSelectors();

        // Keys found by several selectors collapse into one entry according to SignedKeyEntry's
        // equals and hashCode.
        Set<SignedKeyEntry> selectedKeys = new HashSet<>();
        Set<SignedKeyEntry> availableKeys = this.identity.getKeyEntries();

        for (ClaimSelector selector : claimSelectors) {
            selectedKeys.addAll(matchIdentities(availableKeys, selector));
        }

        //
        // exactly one match, we can stop here
        //
        if (selectedKeys.size() == 1) {
            handler.onSuccess(selectedKeys.iterator().next());
        }
        else {
            //
            // filter the currently selected keys by their allowed usages
            //
            String usage = type == Type.RawSignature ? DIGITAL_SIGNATURE_USAGE : CONTENT_COMMITMENT_USAGE;

            // The fallback filters only the union found above, so an empty union stays empty and
            // ends in the error below.
            selectedKeys = filterByClaims(selectedKeys, Arrays.asList(usage));
            if (selectedKeys.size() == 1) {
                handler.onSuccess(selectedKeys.iterator().next());
            }
            else {
                handler.onError(new InternalException(new HashMap<String, Object>() {{
                    put("reason", "ClaimSelectorMatchError");
                    // The selectors are serialized with Gson so the error shows which claims could
                    // not be matched.
                    put("selectors", gson.toJson(claimSelectors));
                }}));
            }
        }
    }

    private CertificateKeyPair resolveIdentity(SignedKeyEntry entry) throws Exception {
        // The chosen alias is traced before the credentials are taken from the entry.
        tracer.trace(new SignatureSignIdentitySelectedTrace(getId(), entry.getAlias()));
        return entry.getCredentials();
    }

    private Single<CertificateKeyPair> chooseIdentity() {
        // selectIdentity signals exactly one of onSuccess or onError. An exception it throws is
        // delivered as an error by Single.create.
        return Single.<SignedKeyEntry>create(handler -> selectIdentity(handler))
                     .map(entry -> resolveIdentity(entry));
    }

    /**
     * A null domain or null type acts as a wildcard, and a null claims list matches nothing. An
     * empty claims list matches every available key, because containsAll of an empty list is true.
     */
    private Set<SignedKeyEntry> matchIdentities(Set<SignedKeyEntry> available, ClaimSelector selector) throws Exception {
        //
        // filter the selectors not meant for our domain
        //
        if (selector.getDomain() != null && !selector.getDomain().equals(this.expectedDomain)) {
            return Collections.emptySet();
        }

        //
        // only pki:x509 type is supported
        //
        if (selector.getType() != null && !selector.getType().equals("pki:x509")) {
            return Collections.emptySet();
        }

        //
        // check if there are claims at all -> if none, no matching possible
        //
        List<String> claims = selector.getClaims();
        if (claims == null) {
            return Collections.emptySet();
        }

        //
        // carry out the filtering
        //
        Set<SignedKeyEntry> selected = filterByClaims(available, claims);

        //
        // if there is a certificate, this selector identifies an exact certificate
        //
        X509Certificate cert = selector.getCertificateInfo() == null ? null :
                               CertificateDecoder.decode(selector.getCertificateInfo().getValue());

        // When certificate info is present, only keys whose certificate equals the decoded one
        // survive the claim filter.
        return cert != null ? filterByCertificate(selected, cert) : selected;
    }

    private Set<SignedKeyEntry> filterByClaims(Set<SignedKeyEntry> keys, List<String> claims) {
        //
        // add all keys having ALL the requested claims
        //
        Set<SignedKeyEntry> selected = new HashSet<>();
        for (SignedKeyEntry key : keys) {
            // A key is kept only if its allowed usages include every requested claim, not just
            // some of them.
            if (key.getAllowedUsages().containsAll(claims)) {
                selected.add(key);
            }
        }

        return selected;
    }

    private Set<SignedKeyEntry> filterByCertificate(Set<SignedKeyEntry> keys, Certificate certificate) {
        //
        // produces a subset consisting of the keys whose certificates are equal to the given one
        //
        Set<SignedKeyEntry> selected = new HashSet<>();
        for (SignedKeyEntry key : keys) {
            // Certificate equality compares the encoded forms of the two certificates.
            if (certificate.equals(key.getCredentials().getCertificate())) {
                selected.add(key);
            }
        }

        return selected;
    }

    private static class OperationResultImpl implements Result {

        private Status status;

        public OperationResultImpl(OperationDescriptor.OperationResultData resultData) throws Exception {
            // The status is parsed once here, so anything Status.fromValue throws surfaces from
            // the SignOperation constructor.
            this.status = Status.fromValue(resultData.getStatus());
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
