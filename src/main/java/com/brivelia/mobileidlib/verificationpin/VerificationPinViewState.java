package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the verification-PIN screen. The final states are the constants of Finished.
 */
public interface VerificationPinViewState extends ViewState {

    class EnteringPin implements VerificationPinViewState {
        private int[] pin;

        public EnteringPin(int[] pin) {
            this.pin = pin;
        }

        public int[] getPin() {
            return pin;
        }
    }

    /**
     * Attempts is the number of failed attempts so far.
     */
    class WrongPin implements VerificationPinViewState {
        private int attempts;

        public WrongPin(int attempts) {
            this.attempts = attempts;
        }

        public int getAttempts() {
            return attempts;
        }
    }

    class Error extends ViewState.SimpleError implements VerificationPinViewState {
        public Error(Throwable error) {
            super(error);
        }
    }

    enum Finished implements VerificationPinViewState {
        Validated, Canceled, MaxAttemptsReached
    }
}
