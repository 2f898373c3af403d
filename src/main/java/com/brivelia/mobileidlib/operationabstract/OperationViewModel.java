/*
 * Holds the operation screen's state as LiveData and drives the operation through its execute and
 * cancel calls. setOperation must run first, because the other methods read the current operation
 * back out of the state. Status moves from IDLE to EXECUTING or CANCELING and on to EXECUTED or
 * CANCELED, with side states for credential requests, errors, invalid operations and a deleted
 * identity. Async actions and the credential check are collected in one CompositeDisposable, which
 * is cleared when a new operation is set or after a wrong PIN.
 */
package com.brivelia.mobileidlib.operationabstract;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.operation.CredentialsRequestCancelled;
import com.brivelia.identity.operation.ExecuteOperationListener;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.verificationpin.InvalidPinException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationViewModel extends ViewModel {

    /**
     * Disposing an entry cancels its action; clear() disposes all entries but keeps the container
     * usable.
     */
    private CompositeDisposable operationDisposer;
    private IdentityDeleter identityDeleter;
    private MutableLiveData<OperationViewState> state;

    @Inject
    public OperationViewModel(IdentityDeleter identityDeleter) {
        this.identityDeleter = identityDeleter;
        this.state = new MutableLiveData<>();
        operationDisposer = new CompositeDisposable();
    }

    public LiveData<OperationViewState> getState() {
        return state;
    }

    public void setOperation(RetrievedOperation operation) {
        // Cancels actions still running for the previous operation before switching.
        operationDisposer.clear();
        this.state.setValue(
            new OperationViewState.Main(operation, OperationViewState.Main.Status.IDLE)
        );
    }

    public RetrievedOperation getOperation() {
        // Fails with a NullPointerException if no operation has been set yet.
        return state.getValue().getOperation();
    }

    public void execute() {
        // Runs only from IDLE in the Main state, so a second tap while busy, or while another
        // state is shown, is ignored.
        if (operationActionInProgress()) return;
        toMainState(OperationViewState.Main.Status.EXECUTING);
        // Success moves to EXECUTED, failure goes through onOperationActionFailed, and a
        // credentials request switches to the CredentialsRequest state.
        AsyncAction action = getOperation().getOperation().execute(
            ExecuteOperationListener.build(
                () -> toMainState(OperationViewState.Main.Status.EXECUTED),
                this::onOperationActionFailed,
                this::onCredentialsValidation
            )
        );
        operationDisposer.add(Disposables.fromAction(action::cancel));
    }

    public void cancel() {
        if (operationActionInProgress()) return;
        toMainState(OperationViewState.Main.Status.CANCELING);
        AsyncAction action = getOperation().getOperation().cancel(
            VoidActionListener.build(
                () -> toMainState(OperationViewState.Main.Status.CANCELED),
                this::onOperationActionFailed
            )
        );
        operationDisposer.add(Disposables.fromAction(action::cancel));
    }

    public void credentialsRequestProcessed(Disposable d) {
        operationDisposer.add(d);
    }

    public void credentialsValidationSuccess() {
        // Takes the action handle from the CredentialsRequest state, which must be the current
        // state.
        state.getValue().<OperationViewState.CredentialsRequest>typed()
            .getActionHandle()
            .proceed();
        toMainState(OperationViewState.Main.Status.EXECUTING);
    }

    public void credentialsValidationError(Throwable e) {
        OperationViewState.CredentialsRequest request =
            state.getValue().<OperationViewState.CredentialsRequest>typed();
        // A wrong PIN cancels the operation and then deletes the identity whether the cancel
        // succeeds or fails; any other error only cancels the pending credential step.
        if (e instanceof InvalidPinException) {
            operationDisposer.clear();
            request.getOperation().getOperation().cancel(
                VoidActionListener.build(this::deleteIdentity, e1 -> deleteIdentity())
            );
        } else {
            request.getActionHandle().cancel();
        }
        // Back to EXECUTING, so the spinner stays up while the cancel or identity removal
        // finishes.
        toMainState(OperationViewState.Main.Status.EXECUTING);
    }

    public void errorProcessed() {
        toMainState(OperationViewState.Main.Status.IDLE);
    }

    private void deleteIdentity() {
        // onErrorComplete swallows deletion errors, so the IdentityDeleted state is published even
        // if deletion fails.
        identityDeleter.delete().onErrorComplete().subscribe(
            () -> state.setValue(new OperationViewState.IdentityDeleted(getOperation()))
        );
    }

    private void onOperationActionFailed(Throwable e) {
        // A cancelled credentials request returns to IDLE so the user can try again; not-found
        // gets its own state, and any other error is published as an error state.
        if (e instanceof CredentialsRequestCancelled) {
            toMainState(OperationViewState.Main.Status.IDLE);
        } else if (e instanceof OperationNotFoundException) {
            state.setValue(new OperationViewState.InvalidOperation(getOperation()));
        } else {
            state.setValue(new OperationViewState.OperationActionError(getOperation(), e));
        }
    }

    private void onCredentialsValidation(Identity identity, ActionHandle actionHandle) {
        state.setValue(new OperationViewState.CredentialsRequest(
            getOperation(), identity, actionHandle
        ));
    }

    private void toMainState(OperationViewState.Main.Status status) {
        state.setValue(new OperationViewState.Main(getOperation(), status));
    }

    private boolean operationActionInProgress() {
        // A null from safeTyped, as for a state that is not Main, also counts as busy.
        OperationViewState.Main value = state.getValue().safeTyped(OperationViewState.Main.class);
        return value == null || value.getStatus() != OperationViewState.Main.Status.IDLE;
    }

}
