/*
 * Drives the credentials screen as a small state machine published through LiveData. reset loads
 * the identity while registering for push notifications, then looks for an operation to handle,
 * either a pending one or the one named by a starter URL. One AtomicReference slot holds the work
 * in progress: reset takes it over and cancels the old work, while retrieve starts only when the
 * slot is empty. The fragment reports back through errorProcessed, operationLoadedProcessed and
 * notificationRegistrationErrorProcessed, which return the state to ShowCredentials or clear the
 * push error.
 */
package com.brivelia.mobileidlib.credentials;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.OperationManager;
import com.brivelia.mobileidlib.operation.RetrievedOperation;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CredentialsViewModel extends ViewModel {

    private static String ComponentName = "CredentialsViewModel";

    private OperationManager operationManager;
    private IdentityManager identityManager;
    private FCMClient fcmClient;
    private IdentitiesSynchronizer identitiesSynchronizer;
    /**
     * Null means idle. reset always replaces and disposes it; retrieve claims it with
     * compareAndSet and its doFinally releases it, so two retrievals never run at once.
     */
    private AtomicReference<Disposable> currentAction;
    private MutableLiveData<CredentialsViewState> state;
    /**
     * Null means there is no unhandled registration error; the fragment skips null values.
     */
    private MutableLiveData<Throwable> notificationRegistrationError;
    private Logger logger;

    @Inject
    public CredentialsViewModel(OperationManager operationManager,
                                IdentityManager identityManager,
                                IdentitiesSynchronizer identitiesSynchronizer,
                                FCMClient fcmClient,
                                Logger logger) {

        this.operationManager = operationManager;
        this.identityManager = identityManager;
        this.fcmClient = fcmClient;
        this.identitiesSynchronizer = identitiesSynchronizer;
        this.currentAction = new AtomicReference<>();
        this.state = new MutableLiveData<>();
        this.notificationRegistrationError = new MutableLiveData<>();
        this.logger = logger;
    }

    public LiveData<CredentialsViewState> getState() {
        return state;
    }

    public LiveData<Throwable> getNotificationRegistrationError() { return notificationRegistrationError; }

    public void reset() {
        reset(null);
    }

    /**
     * With a null url the operation comes from the pending ones, otherwise from the URL. Disposing
     * the previous action cancels any identity load, registration or retrieval it still holds
     * before new work starts.
     */
    public void reset(OperationStarterUrl url) {
        notificationRegistrationError.setValue(null);
        state.setValue(new CredentialsViewState.LoadingIdentity());

        CompositeDisposable resetAction = new CompositeDisposable();
        Disposable action = currentAction.getAndSet(resetAction);
        if(action != null)
            action.dispose();

        // Registration success is ignored; a failure is published on its own LiveData so it does
        // not replace the identity state.
        resetAction.add(fcmClient.register()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( () -> {}, (Throwable error) -> notificationRegistrationError.setValue(error))
        );

        // Identity errors become GetIdentityError carrying the url, so the fragment can run the
        // URL's failure actions.
        resetAction.add(getIdentity()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(identity -> {
                    // The slot must be freed before retrieve, whose compareAndSet(null, ...) would
                    // otherwise find resetAction there and skip the lookup.
                    currentAction.set(null);
                    Maybe<RetrievedOperation> retrieveOperation = (url == null) ? operationManager.fromPending() : operationManager.fromUrl(url);
                    retrieve(identity, retrieveOperation);
                },
                (Throwable error) -> state.setValue(new CredentialsViewState.GetIdentityError(url, error)))
        );
    }

    public void processPendingOperations() {
        // A lookup needs a state that carries an identity; during identity loading or after an
        // identity failure the call does nothing.
        CredentialsViewState.WithIdentity withIdentityState = state.getValue().safeTyped(CredentialsViewState.WithIdentity.class);
        if(withIdentityState == null)
            return;

        retrieve(withIdentityState.getIdentity(), operationManager.fromPending());
    }

    public void errorProcessed() {
        CredentialsViewState.WithIdentity withIdentityState= state.getValue().safeTyped(CredentialsViewState.WithIdentity.class);

        if(withIdentityState == null)
            return;

        // Keeps the identity and drops the error; a state without an identity is left unchanged.
        state.setValue(new CredentialsViewState.ShowCredentials(withIdentityState.getIdentity()));
    }

    public void notificationRegistrationErrorProcessed() {
        notificationRegistrationError.setValue(null);
    }

    public void operationLoadedProcessed() {
        // The cast expects a state carrying an identity; the fragment calls this right after
        // handling OperationLoaded.
        CredentialsViewState.WithIdentity withIdentityState = (CredentialsViewState.WithIdentity)state.getValue().typed();
        state.setValue(new CredentialsViewState.ShowCredentials(withIdentityState.getIdentity()));
    }

    private void retrieve(Identity identity, Maybe<RetrievedOperation> operationLoader) {
        CompositeDisposable retrieveAction = new CompositeDisposable();

        // A busy slot drops this request instead of queuing it, so a pull-to-refresh during a
        // running lookup or identity load has no effect.
        if(!currentAction.compareAndSet(null, retrieveAction))
            return;

        // postValue schedules LoadingOperation on the main thread instead of setting it
        // immediately.
        state.postValue(new CredentialsViewState.LoadingOperation(identity));
        // doFinally frees the slot on success, error, completion or disposal, unless reset has
        // already put its own action there. A value opens the operation, an error keeps the
        // identity with LoadOperationError, and empty completion returns to ShowCredentials.
        retrieveAction.add(operationLoader
                .doFinally(() -> currentAction.compareAndSet(retrieveAction, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (RetrievedOperation retrievedOperation) -> {
                            state.setValue(new CredentialsViewState.OperationLoaded(identity, retrievedOperation));
                        },
                        error -> {
                            state.setValue(new CredentialsViewState.LoadOperationError(identity, error));
                        },
                        () -> {
                            state.setValue(new CredentialsViewState.ShowCredentials(identity));
                        })
        );
    }

    private Single<Identity> getIdentity() {
        // Any deleted identity reported by the sync fails the Single with DeletedIdentityException
        // for the first one. Otherwise the first stored identity is used, and an empty list makes
        // get(0) throw, which also ends as an error.
        return identitiesSynchronizer.synchronize(false).map(deletedIdentitiesInfo -> {
            if (deletedIdentitiesInfo.iterator().hasNext())
                throw new DeletedIdentityException(deletedIdentitiesInfo.iterator().next());

            return identityManager.identities().get().get(0);
        });
    }
}
