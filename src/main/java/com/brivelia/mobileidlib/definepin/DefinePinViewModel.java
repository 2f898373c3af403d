/*
 * Holds the state of defining a four-digit PIN entered twice, as a MutableLiveData of
 * DefinePinState that the fragment renders. Digits go into the first entry and then into the
 * confirmation. Completing the confirmation runs verifyPin on the computation scheduler, which
 * compares the entries, grades the PIN and stores it through the Password object. The resulting
 * state is posted back on the UI scheduler. setPinManager must be called before any digit, because
 * it supplies the Password and sets the first DefiningPin state; until then addNumber and
 * deleteNumber do nothing.
 */
package com.brivelia.mobileidlib.definepin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.definepin.pinquality.PinQualityVerifier;
import com.brivelia.mobileidlib.util.ArrayUtils;

import io.reactivex.Single;

import java.util.Arrays;

import javax.inject.Inject;

public class DefinePinViewModel extends ViewModel {

    private PinQualityVerifier pinQualityVerifier;
    private Password pinManager;
    private SchedulerProvider schedulerProvider;
    /**
     * Written only with setValue, which must run on the main thread; background work returns
     * through observeOn(ui) before writing here.
     */
    private MutableLiveData<DefinePinState> state;

    @Inject
    public DefinePinViewModel(PinQualityVerifier pinQualityVerifier,
                              SchedulerProvider schedulerProvider) {
        this.pinQualityVerifier = pinQualityVerifier;
        this.schedulerProvider = schedulerProvider;
        this.state = new MutableLiveData<>();
    }

    public LiveData<DefinePinState> getState() {
        return state;
    }

    public void setPinManager(Password pinManager) {
        this.pinManager = pinManager;
        state.setValue(new DefinePinState.DefiningPin());
    }

    public int addNumber(int value) {
        // While a dialog state or Finished is current, key presses are ignored and -1 tells the
        // caller nothing was added.
        if (!(state.getValue() instanceof DefinePinState.DefiningPin)) {
            return -1;
        }

        DefinePinState.DefiningPin current = (DefinePinState.DefiningPin) state.getValue().typed();
        DefinePinState.DefiningPin definingPin = add(current, value);
        state.setValue(definingPin);
        // Only the digit that completes the confirmation starts the check; with both entries
        // already full, add returns the same state and the running check is not started again.
        if (definingPin != current && definingPin.getPin2().length == 4) {
            verifyPin(definingPin);
        }
        return definingPin.getPin().length + definingPin.getPin2().length;
    }

    public void deleteNumber() {
        if (!(state.getValue() instanceof DefinePinState.DefiningPin)) {
            return;
        }
        DefinePinState.DefiningPin definingPin = remove((DefinePinState.DefiningPin) state.getValue().typed());
        state.setValue(definingPin);
    }

    public void errorProcessed() {
        // Replaces the state with an empty DefiningPin, clearing both entries after a dialog or
        // error has been handled.
        state.setValue(new DefinePinState.DefiningPin());
    }

    public void weakPinAccepted() {
        // Valid only while the current state is WeakPin, which is the case on the weak-pin
        // dialog's accept path.
        DefinePinState.WeakPin weakPin = (DefinePinState.WeakPin) state.getValue().typed();
        int[] pin = weakPin.getPin();
        Single<DefinePinState.Finished> finishedState = Single.fromCallable(() -> {
            // The PIN is written off the UI thread; if set throws, the error arrives as
            // SetPinError carrying the same digits.
            pinManager.set(ArrayUtils.toBytes(pin));
            return new DefinePinState.Finished(pin, DefinePinState.Finished.Result.Defined);
        });
        finishedState.subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(finished -> state.setValue(finished),
                        e -> state.setValue(new DefinePinState.SetPinError(pin, e)));
    }

    public void canceled() {
        // Keeps the current state's digits in the Finished value, with Result.Canceled so the
        // fragment fails the caller's emitter.
        state.setValue(new DefinePinState.Finished(state.getValue().getPin(), DefinePinState.Finished.Result.Canceled));
    }

    private void verifyPin(DefinePinState.DefiningPin definingPin) {
        int[] pin1 = definingPin.getPin();
        int[] pin2 = definingPin.getPin2();
        Single<DefinePinState> singleState = Single.fromCallable(() -> {
            // The mismatch check comes first, so only a PIN typed the same way twice is graded.
            // For example, 1234 and 1243 yield MismatchedPins without calling the verifier.
            if (!Arrays.equals(pin1, pin2)) {
                return new DefinePinState.MismatchedPins(pin1);
            }
            switch (pinQualityVerifier.verifyPin(ArrayUtils.asList(pin1))) {
                case WEAK:
                    return new DefinePinState.WeakPin(pin1);
                case VALID:
                    // Only a VALID PIN is stored here; a WEAK one waits for weakPinAccepted, and
                    // an INVALID one is not stored on this path.
                    pinManager.set(ArrayUtils.toBytes(pin1));
                    return new DefinePinState.Finished(pin1, DefinePinState.Finished.Result.Defined);
                case INVALID:
                    return new DefinePinState.StrictPinPolicyViolation(pin1);
            }
            return null;
        });

        singleState.subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(s -> state.setValue(s), e -> state.setValue(new DefinePinState.SetPinError(pin1, e)));
    }

    /**
     * Fills the first entry up to four digits before starting the confirmation. For example, with
     * 1234 and 5 entered, a value of 6 gives a confirmation of 56. When both entries hold four
     * digits, the same object is returned, which is how addNumber sees that nothing changed.
     */
    private DefinePinState.DefiningPin add(DefinePinState.DefiningPin definingPin, int value) {
        int[] pin1 = definingPin.getPin();
        int[] pin2 = definingPin.getPin2();
        if (pin1.length < 4) {
            pin1 = ArrayUtils.append(pin1, value);
            return new DefinePinState.DefiningPin(pin1, pin2);
        } else if (pin2.length < 4) {
            pin2 = ArrayUtils.append(pin2, value);
            return new DefinePinState.DefiningPin(pin1, pin2);
        } else {
            return definingPin;
        }
    }

    /**
     * Deletes from the confirmation first and only then from the first entry; when both are empty,
     * the same state is returned unchanged.
     */
    private DefinePinState.DefiningPin remove(DefinePinState.DefiningPin definingPin) {
        int[] pin1 = definingPin.getPin();
        int[] pin2 = definingPin.getPin2();
        if (pin2.length > 0) {
            pin2 = ArrayUtils.remove(pin2);
            return new DefinePinState.DefiningPin(pin1, pin2);
        } else if (pin1.length > 0) {
            pin1 = ArrayUtils.remove(pin1);
            return new DefinePinState.DefiningPin(pin1, pin2);
        } else {
            return definingPin;
        }
    }
}
