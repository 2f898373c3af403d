/*
 * Defines the closed set of splash-screen states, each one a nested type of a shared interface.
 * Observers tell the states apart by type alone. Four states carry nothing, and four wrap a
 * Throwable through ViewState.SimpleError.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the splash screen. The error states carry the Throwable to show.
 */
public interface SplashScreenViewState extends ViewState {

    /**
     * Idle and the three states after it have no fields, so any two instances of the same class
     * are interchangeable, and only the class tells which state it is.
     */
    class Idle implements SplashScreenViewState {
    }

    class InitializingApplication implements SplashScreenViewState {
    }

    class CredentialsCreated implements SplashScreenViewState {
    }

    class CredentialsNotCreated implements SplashScreenViewState {
    }

    /**
     * The four error states share SimpleError's storage of the Throwable and differ only in their
     * class. An observer must therefore check the exact type to tell, for example, a recoverable
     * initialization error from an unrecoverable one.
     */
    class RootDetectionError extends ViewState.SimpleError implements SplashScreenViewState {
        public RootDetectionError(Throwable error) {
            super(error);
        }
    }

    class InitializationUnRecoverableError extends ViewState.SimpleError implements SplashScreenViewState {
        public InitializationUnRecoverableError(Throwable error) {
            super(error);
        }
    }

    class InitializationRecoverableError extends ViewState.SimpleError implements SplashScreenViewState {
        public InitializationRecoverableError(Throwable error) {
            super(error);
        }
    }

    class GeneralError extends ViewState.SimpleError implements SplashScreenViewState {
        public GeneralError(Throwable error) {
            super(error);
        }
    }
}
