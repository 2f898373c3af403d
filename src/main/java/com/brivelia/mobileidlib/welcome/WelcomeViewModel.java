/*
 * Holds the welcome screen's state as LiveData and drives the start flow. start() either asks for
 * the biometric question or goes straight to registration, and useBiometricsProcessed() saves the
 * answer and then requests registration. Identity synchronization starts when the view model is
 * created and stops when registration is requested or when the view model is cleared.
 * Synchronization errors are published on their own LiveData and set back to null once the
 * fragment has handled them.
 */
package com.brivelia.mobileidlib.welcome;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.store.UserPreferences;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class WelcomeViewModel extends ViewModel {

    private final BiometricAuthentication biometricAuthentication;
    private UserPreferences userPreferences;
    private final Disposable synchronizationAction;
    private MutableLiveData<WelcomeViewState> state;
    private MutableLiveData<Throwable> synchronizationError;

    @Inject
    WelcomeViewModel(IdentitiesSynchronizer identitiesSynchronizer,
                     BiometricAuthentication biometricAuthentication,
                     UserPreferences userPreferences) {
        this.biometricAuthentication = biometricAuthentication;
        this.userPreferences = userPreferences;
        this.state = new MutableLiveData<>();
        // The state starts as Idle so the first render enables the start button.
        this.state.setValue(new WelcomeViewState.Idle());
        synchronizationError = new MutableLiveData<>();
        // Successful results are ignored; only a failure is published, through setValue, on the
        // synchronization error LiveData.
        synchronizationAction =
            identitiesSynchronizer.synchronize(false)
                .subscribe(
                    success -> {  },
                    error -> { synchronizationError.setValue(error); });
    }

    public LiveData<WelcomeViewState> getState() {
        return state;
    }

    public LiveData<Throwable> getSynchronizationError() {
        return synchronizationError;
    }

    public void start() {
        if (biometricAuthentication.isEnrolled()) {
            state.setValue(new WelcomeViewState.UseBiometricsRequest());
        } else {
            // Without enrolled biometrics no question is asked, and false is stored as the choice.
            useBiometricsProcessed(false);
        }
    }

    public void useBiometricsProcessed(Boolean biometricsUsed) {
        userPreferences.edit(editor -> {
                editor.setUseBiometricAuthentication(biometricsUsed);
            }
        );
		
        // Disposing an already disposed Disposable has no effect, so onCleared can dispose it
        // again after this.
        synchronizationAction.dispose();
        state.setValue(new WelcomeViewState.RegisterIdentityRequest());
    }

    public void errorProcessed() {
        state.setValue(new WelcomeViewState.Idle());
    }

    public void synchronizationErrorProcessed() {
        synchronizationError.setValue(null);
    }

    public void reset() {
        state.setValue(new WelcomeViewState.Idle());
    }

    @Override
    protected void onCleared() {
        // Leaving the screen without registering stops the synchronization too.
        synchronizationAction.dispose();
    }
}
