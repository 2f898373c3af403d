/*
 * Implements Identities on top of a single SignIdentity built from the registration provider's
 * flow, and get and requireIdentity expose it only once it is registered. create runs the security
 * gate check, opens a fresh editor whose keystore is cleared, and hands the editor to the flow's
 * startRegistration together with the WebView. synchronize checks device key consistency,
 * validates the stored identity, and only when the check passes asks the provider which
 * registrations it finds, returning snapshots of them. Both asynchronous paths run their work on
 * the computation scheduler, report to the listener on the main thread, and return the
 * subscription wrapped in a DisposableAsyncAction.
 */
package com.brivelia.identity.signing2;

import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.discovery.AuthRetryException;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.identity.keystore.ContextTracer;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.secure.storage.SecurityGate;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.identity.webregistration.api.RegistrationProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class IdentityManager2 implements Identities {

    private SecurityGate guard;
    private SignIdentity identity;
    private RegistrationProvider identityProvider;
    private DeviceKeyData deviceKeyData;
    private KeystorePolicy keystorePolicy;

    /**
     * The tracer and keystore factory are only handed to the SignIdentity; every method here works
     * on that one instance.
     */
    public IdentityManager2(SecureStorage secureStorage, ContextTracer keystoreFactory, DeviceKeyData deviceKeyData, SecurityGate guard,
                            KeystorePolicy keystorePolicy, RegistrationProvider identityProvider, Tracer tracer) {
        this.deviceKeyData = deviceKeyData;
        this.guard = guard;
        this.keystorePolicy = keystorePolicy;
        this.identityProvider = identityProvider;
        identity = new SignIdentity(identityProvider.getRegistrationFlow(), secureStorage, keystoreFactory, tracer);
    }

    @Override
    public AsyncAction create(final WebView view, final IdentityCreationListener creationListener) {
        // Order matters: the store is prepared first, then a new editor is opened, whose keystore
        // is cleared. Any failure skips the success callback, and the listener is always
        // called on the main thread.
        Disposable disposable = Completable.fromAction(() -> cleanUp()).subscribeOn(Schedulers.computation()).andThen(identity.openEditorAsync(keystorePolicy)).flatMapCompletable(editor -> registerIdentity(view, creationListener, editor)).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> notifySuccess(creationListener), creationListener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public List<Identity> get() {
        // Arrays.asList gives a fixed-size list holding the one identity, so callers cannot add to
        // or remove from the result.
        return identity.isRegistered() ? Arrays.asList(identity) : Collections.emptyList();
    }

    @Override
    public AsyncAction synchronize(final ActionListener<Iterable<IdentityInfo>> listener) {
        // Disposing the returned action cancels the chain; otherwise the listener gets either the
        // identity list or the first error.
        Disposable disposable = checkAccess().flatMap(isAllowed -> listIfAllowed(isAllowed)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener::onSuccess, listener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    /**
     * Throws a bare Exception with no message when no crypto type is stored.
     */
    public SignIdentity requireIdentity() throws Exception {
        if (!identity.isRegistered()) {
            throw new Exception();
        }
        return identity;
    }

    public void clearIdentity() throws Exception {
        identity.clearData();
    }

    private CompletableSource registerIdentity(WebView view, IdentityCreationListener creationListener, SignIdentity.IdentityEditor editor) throws Exception {
        return identity.getProvider().startRegistration(view, creationListener, editor);
    }

    private void notifySuccess(IdentityCreationListener creationListener) throws Exception {
        creationListener.onSuccess(identity);
    }

    private Single<Iterable<IdentityInfo>> listIdentities() {
        List<SignIdentity> identitiesList = identity.isRegistered() ? Arrays.asList(identity) : Collections.<SignIdentity>emptyList();
        // The provider is given a list of zero or one identities. Whatever list it emits is
        // snapshotted and then wiped by snapshotAll below, so the listener only sees values read
        // before the clear.
        return identityProvider.findRegistrations(identitiesList).map(result -> snapshotAll(result));
    }

    // Takes a snapshot of each identity before its data is cleared
    private static Iterable<IdentityInfo> snapshotAll(List<SignIdentity> identities) throws Exception {
        // Snapshotting all identities before the clear loop matters, because the getters read from
        // storage that clearData empties.
        List<IdentityInfo> result = IdentityInfoSnapshot.snapshotAll(identities);
        for (SignIdentity identity : identities) {
            identity.clearData();
        }
        return result;
    }

    private Single<Boolean> checkAccess() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return verifyAndClose();
            }
        });
    }

    /**
     * The finally block runs validateStore even when verifyConsistency throws. If validateStore
     * throws, its exception replaces the consistency result, and the whole synchronize fails.
     */
    private Boolean verifyAndClose() throws Exception {
        try {
            return deviceKeyData.verifyConsistency();
        } finally {
            identity.validateStore();
        }
    }

    private void cleanUp() throws Exception {
        guard.check();
    }

    private SingleSource<Iterable<IdentityInfo>> listIfAllowed(Boolean isAllowed) throws Exception {
        // A failed consistency check is not an error: the listener receives an empty list.
        if (!isAllowed) {
            return Single.just(Collections.<IdentityInfo>emptyList());
        }
        // Only errors from the provider lookup pass through recoverFromError; errors from
        // checkAccess go straight to the listener.
        return listIdentities().onErrorResumeNext(e -> recoverFromError(e));
    }

    private SingleSource<Iterable<IdentityInfo>> recoverFromError(Throwable error) throws Exception {
        // For AuthRetryException, the current identity (if registered) is snapshotted and its data
        // cleared, and the call succeeds with that snapshot. Every other error is passed on to the
        // listener unchanged.
        if (error instanceof AuthRetryException) {
            List<IdentityInfo> snapshot = IdentityInfoSnapshot.snapshotAll(get());
            clearIdentity();
            return Single.just(snapshot);
        }
        return Single.error(error);
    }

}
