/*
 * Lists the states a settings view model can report as plain classes that implement one marker
 * interface, so an observer tells them apart by type. PIN-change states carry their data, error
 * states wrap a Throwable through ViewState.SimpleError, and identity-deletion progress has
 * separate types for the normal path and the invalid-PIN path.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the settings screen: changing the PIN and deleting the identity.
 */
public interface SettingsViewState extends ViewState {

    /**
     * Idle is a class, so each new Idle is a distinct object; compare it by type, not by identity.
     */
    class Idle implements SettingsViewState {
    }

    /**
     * One step of the PIN change: verify the current credentials, define the new PIN, done.
     */
    class DefiningPin implements SettingsViewState {
        private IdentityManager identityManager;
        /**
         * Holds a Password, under the field name pinManager.
         */
        private Password pinManager;
        private Status status;

        public DefiningPin(IdentityManager identityManager, Password pinManager, Status status) {
            this.identityManager = identityManager;
            this.pinManager = pinManager;
            this.status = status;
        }

        public IdentityManager getIdentityManager() {
            return identityManager;
        }

        public Password getPinManager() {
            return pinManager;
        }

        public Status getStatus() {
            return status;
        }

        /**
         * Declared in the order of the steps described above: credential check, new PIN, done.
         */
        public enum Status {
            CredentialsRequest, NewPinRequest, Terminated
        }
    }

    /**
     * Keeps the cause through SimpleError; DeleteIdentityError below has the same shape, and the
     * two differ only by type.
     */
    class DefinePinError extends ViewState.SimpleError implements SettingsViewState {
        public DefinePinError(Throwable error) {
            super(error);
        }
    }

    class DeleteIdentityError extends ViewState.SimpleError implements SettingsViewState {
        public DeleteIdentityError(Throwable error) {
            super(error);
        }
    }

    class DeletingIdentity implements SettingsViewState {
    }

    class IdentityDeleted implements SettingsViewState {
    }

    /**
     * A separate pair from DeletingIdentity and IdentityDeleted, so an observer can tell a
     * deletion caused by an invalid PIN from one the user asked for by type alone.
     */
    class DeletingIdentityBecauseInvalidPin implements SettingsViewState {
    }

    class IdentityDeletedBecauseInvalidPin implements SettingsViewState {
    }
}
