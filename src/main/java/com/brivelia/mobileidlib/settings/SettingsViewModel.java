/*
 * Holds the settings screen state as LiveData and moves it through the PIN change and identity
 * deletion; the fragment renders each state and reports back by calling the matching method. The
 * state starts as Idle. changePin opens a DefiningPin sequence whose status moves from
 * CredentialsRequest to NewPinRequest to Terminated, and each processed outcome, error or cancel
 * sets the state back to Idle. Deletion runs through IdentityDeleter, and an invalid PIN during
 * the credentials check deletes the identity as well.
 */
package com.brivelia.mobileidlib.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.userauthentication.CredentialsValidationCanceledException;
import com.brivelia.mobileidlib.verificationpin.InvalidPinException;

import javax.inject.Inject;

public class SettingsViewModel extends ViewModel {

    private IdentityManager identityManager;
    private IdentityDeleter identityDeleter;
    private Logger logger;

    private MutableLiveData<SettingsViewState> state;

    @Inject
    public SettingsViewModel(IdentityManager identityManager, IdentityDeleter identityDeleter, Logger logger) {

        this.identityManager = identityManager;
        this.identityDeleter = identityDeleter;
        this.logger = logger;

        state = new MutableLiveData<>();
        // Starting at Idle gives an observer a value to render on its first delivery.
        state.setValue(new SettingsViewState.Idle());
    }

    public LiveData<SettingsViewState> getState() { return state; }

    public void changePin() {
        try {
            // Any exception here, including one from the password lookup, becomes DefinePinError
            // before any credential check starts.
            Password password = identityManager.passwords().get("");

            state.setValue(new SettingsViewState.DefiningPin(identityManager,
                                                             password,
                                                             SettingsViewState.DefiningPin.Status.CredentialsRequest));

        } catch (Exception e) {
            state.setValue(new SettingsViewState.DefinePinError(e));
        }
    }

    public void credentialsRequestProcessed() {
        // Expects the current state to be a DefiningPin; it keeps that state's identity manager
        // and password object and only advances the status.
        SettingsViewState.DefiningPin definingPin = state.getValue().typed();
        state.setValue(new SettingsViewState.DefiningPin(definingPin.getIdentityManager(),
                                                         definingPin.getPinManager(),
                                                         SettingsViewState.DefiningPin.Status.NewPinRequest));
    }

    public void credentialsRequestError(Throwable e) {
        // A user cancel returns to Idle, an invalid PIN deletes the identity, and any other error
        // is shown as DefinePinError.
        if (e instanceof CredentialsValidationCanceledException) {
            state.setValue(new SettingsViewState.Idle());
        } else if (e instanceof InvalidPinException) {
            deleteIdentityBecauseInvalidPin();
            state.setValue(new SettingsViewState.DeletingIdentityBecauseInvalidPin());
        } else {
            state.setValue(new SettingsViewState.DefinePinError(e));
        }
    }

    public void definePinProcessed() {
        // Same precondition as credentialsRequestProcessed: the current state must still be the
        // DefiningPin set before the define-PIN flow started.
        SettingsViewState.DefiningPin definingPin = state.getValue().typed();
        state.setValue(new SettingsViewState.DefiningPin(definingPin.getIdentityManager(),
                                                         definingPin.getPinManager(),
                                                         SettingsViewState.DefiningPin.Status.Terminated));
    }

    public void definePinTerminationProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    public void definePinCanceled() {
        state.setValue(new SettingsViewState.Idle());
    }

    public void deleteIdentity() {
        state.setValue(new SettingsViewState.DeletingIdentity());

        // LiveData.setValue must be called on the main thread, so these callbacks rely on delete()
        // signalling there.
        identityDeleter.delete()
                       .subscribe(() -> state.setValue(new SettingsViewState.IdentityDeleted()),
                                  (e) -> state.setValue(new SettingsViewState.DeleteIdentityError(e)));
    }

    public void errorProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    public void identityDeletedProcessed() {
        state.setValue(new SettingsViewState.Idle());
    }

    private void deleteIdentityBecauseInvalidPin() {
        // Errors are logged and then swallowed by onErrorComplete, so
        // IdentityDeletedBecauseInvalidPin is set whether or not the deletion succeeded.
        identityDeleter.delete()
                       .doOnError(e -> logger.log(e))
                       .onErrorComplete()
                       .subscribe(() -> state.setValue(new SettingsViewState.IdentityDeletedBecauseInvalidPin()));
    }
}
