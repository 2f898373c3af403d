/*
 * Holds the PIN being typed and turns it into view states for the verification screen. Digits are
 * collected into an int array of at most four, and reaching four triggers a check through the
 * Password object given to setPinManager. The check yields Validated, WrongPin with the failed
 * count, MaxAttemptsReached after three failures, or Error if it throws. The input methods act
 * only while the current state is EnteringPin, and errorProcessed returns to an empty entry once a
 * dialog or error is handled.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.ArrayUtils;

import javax.inject.Inject;

public class VerificationPinViewModel extends ViewModel {
    private static String ComponentName = "VerificationPinViewModel";
    private Logger logger;
    private Password pinManager;
    private MutableLiveData<VerificationPinViewState> state;

    @Inject
    public VerificationPinViewModel(Logger logger) {
        this.logger = logger;
        this.state = new MutableLiveData<>();
    }

    public LiveData<VerificationPinViewState> getState() { return state; }
    public void setPinManager(Password pinManager) {
        this.pinManager = pinManager;
        this.state.setValue(new VerificationPinViewState.EnteringPin(new int[0]));
    }

    public void cancel() {
        if(getEnteringPinState() == null) return;
        this.state.setValue(VerificationPinViewState.Finished.Canceled);
    }

    /**
     * Returns the new length, or -1 when no entry is in progress and -2 when four digits are
     * already held. For example, with [1, 2, 3] held, pressing 7 publishes [1, 2, 3, 7], then
     * replaces it with the verification result and returns 4.
     */
    public int addNumber(int number) {
        VerificationPinViewState.EnteringPin enteringPinState = getEnteringPinState();
        if(enteringPinState == null) return -1;

        int[] pin = enteringPinState.getPin();
        if (pin.length == 4) return -2;

        pin = ArrayUtils.append(pin, number);

        // Publishing the full entry first lets the observer draw the last circle before the
        // verification state replaces it.
        this.state.setValue(new VerificationPinViewState.EnteringPin(pin));

        // a full 4-digit PIN is verified right away
        VerificationPinViewState viewState = pin.length == 4
                ? verifyPin(pin) : new VerificationPinViewState.EnteringPin(pin);

        this.state.setValue(viewState);

        return pin.length;
    }

    /**
     * Removes the last digit; an empty entry or a state other than EnteringPin leaves the state
     * unchanged.
     */
    public void deleteNumber() {
        VerificationPinViewState.EnteringPin enteringPinState = getEnteringPinState();
        if (enteringPinState == null) return;

        int[] pin = enteringPinState.getPin();
        if(pin.length == 0) return;

        pin = ArrayUtils.remove(pin);

        this.state.setValue(new VerificationPinViewState.EnteringPin(pin));
    }

    public void errorProcessed() { this.state.setValue(new VerificationPinViewState.EnteringPin(new int[0])); }

    /**
     * Digits are converted to bytes for the check, and any exception from the pin manager becomes
     * an Error state instead of reaching the fragment.
     */
    private VerificationPinViewState verifyPin(int[] pin) {
        try {
            boolean success = pinManager.verify(ArrayUtils.toBytes(pin));
            return success ? VerificationPinViewState.Finished.Validated : invalidPinStates();
        } catch (Exception exception) {
            return new VerificationPinViewState.Error(exception);
        }
    }

    /**
     * Reads the failed count after verify has run: below 3 the user may retry, and at 3 or more
     * the flow ends with MaxAttemptsReached.
     */
    private VerificationPinViewState invalidPinStates() {
        int attempts = pinManager.getFailedAttempts();

        logger.log(ComponentName, new LogMessageBuilder("WrongPinInserted")
                .put("attempt", String.valueOf(attempts))
                .put("maxAttempts", String.valueOf(3))
                .build());

        return attempts < 3
                ? new VerificationPinViewState.WrongPin(attempts)
                : VerificationPinViewState.Finished.MaxAttemptsReached;
    }

    /**
     * Callers treat a null result as not entering a PIN, which is how presses are ignored while a
     * dialog is shown or after a result.
     */
    private VerificationPinViewState.EnteringPin getEnteringPinState() {
        return state.getValue().safeTyped(VerificationPinViewState.EnteringPin.class);
    }
}
