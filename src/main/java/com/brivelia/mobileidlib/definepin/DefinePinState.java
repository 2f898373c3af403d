/*
 * Holds the PIN entries and the outcome of the define-PIN screen. Every state keeps the first
 * entry as an array of digits. DefiningPin adds the confirmation, SetPinError the failure and
 * Finished the outcome, while WeakPin, MismatchedPins and StrictPinPolicyViolation add nothing
 * beyond their type.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the define-PIN screen. Every state carries the first PIN entry.
 */
public abstract class DefinePinState implements ViewState {

    private int[] pin;

    DefinePinState(int[] pin) {
        this.pin = pin;
    }

    /**
     * Returns the stored array, not a copy, so changing its contents changes the state.
     */
    public int[] getPin() {
        return pin;
    }

    /**
     * Both entries being typed: the PIN and its confirmation.
     */
    public static class DefiningPin extends DefinePinState {
        private int[] pin2;

        /**
         * Starts with two empty arrays rather than null, so length checks on either entry give 0.
         */
        public DefiningPin() {
            this(new int[0], new int[0]);
        }

        public DefiningPin(int[] pin, int[] pin2) {
            super(pin);
            this.pin2 = pin2;
        }

        public int[] getPin2() {
            return pin2;
        }
    }

    public static class WeakPin extends DefinePinState {
        public WeakPin(int[] pin) {
            super(pin);
        }
    }

    public static class MismatchedPins extends DefinePinState {
        public MismatchedPins(int[] pin) {
            super(pin);
        }
    }

    public static class StrictPinPolicyViolation extends DefinePinState {
        public StrictPinPolicyViolation(int[] pin) {
            super(pin);
        }
    }

    public static class SetPinError extends DefinePinState implements ViewState.WithError {
        private Throwable error;

        public SetPinError(int[] pin, Throwable error) {
            super(pin);
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }

    public static class Finished extends DefinePinState {
        private Result result;

        public Finished(int[] pin, Result result) {
            super(pin);
            this.result = result;
        }

        public Result getResult() {
            return result;
        }

        /**
         * Defined and Canceled are the only two outcomes a Finished state can report.
         */
        public enum Result {
            Defined, Canceled
        }
    }
}
