package com.brivelia.mobileidlib.viewmodel;

/**
 * Base of every screen state.
 */
public interface ViewState {

    /**
     * Unchecked cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    default <T extends ViewState> T typed() {
        return (T) this;
    }

    /**
     * This state as the given type, or null when it is not one.
     */
    default <T> T safeTyped(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    interface WithError {
        Throwable getError();
    }

    class SimpleError implements WithError {
        private Throwable error;

        public SimpleError(Throwable error) {
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }
}
