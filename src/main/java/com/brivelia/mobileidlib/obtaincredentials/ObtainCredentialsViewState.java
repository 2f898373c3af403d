/*
 * Defines the states of the credential-obtaining flow as nested classes of one marker interface
 * that extends ViewState. A single observer can receive any of these states and tell them apart
 * with instanceof. Each class only holds the values passed to its constructor and exposes them
 * through getters. None has setters, so a state does not change once built. The two error states
 * reuse ViewState.SimpleError to hold their Throwable.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.net.Uri;

import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface ObtainCredentialsViewState extends ViewState {

    class IdentityRegistered implements ObtainCredentialsViewState {
        private Identity identity;

        public IdentityRegistered(Identity identity) {
            this.identity = identity;
        }

        public Identity getIdentity() {
            return identity;
        }
    }

    /**
     * Carries the Password object for the PIN step; the field and its getter use the name
     * pinManager for it.
     */
    class DefinePinRequest implements ObtainCredentialsViewState {
        private Password pinManager;

        public DefinePinRequest(Password pinManager) {
            this.pinManager = pinManager;
        }

        public Password getPinManager() {
            return pinManager;
        }
    }

    class QrRequestDispatched implements ObtainCredentialsViewState {
        private String returnUrl;

        public QrRequestDispatched(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public String getReturnUrl() {
            return returnUrl;
        }
    }

    class QrRequest implements ObtainCredentialsViewState {
        private String scheme;
        private String returnUrl;

        /**
         * The argument order is scheme, then return URL, even though the fields are assigned in
         * the opposite order; callers must follow the parameter order.
         */
        public QrRequest(String scheme, String returnUrl) {
            this.returnUrl = returnUrl;
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        public String getReturnUrl() {
            return returnUrl;
        }
    }

    /**
     * This state and the next wrap a whole QrRequest rather than copying its fields, so the scheme
     * and return URL reach whoever handles the camera permission step unchanged.
     */
    class CameraPermissionsRequestDispatched implements ObtainCredentialsViewState {
        private QrRequest qrRequest;

        public CameraPermissionsRequestDispatched(QrRequest qrRequest) {
            this.qrRequest = qrRequest;
        }

        public QrRequest getQrRequest() {
            return qrRequest;
        }
    }

    class CameraPermissionsRequest implements ObtainCredentialsViewState {
        private QrRequest qrRequest;

        public CameraPermissionsRequest(QrRequest qrRequest) {
            this.qrRequest = qrRequest;
        }

        public QrRequest getQrRequest() {
            return qrRequest;
        }
    }

    class OpenUrlRequest implements ObtainCredentialsViewState {
        private Uri uri;

        public OpenUrlRequest(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * Carries no data; its type alone is the signal.
     */
    class Idle implements ObtainCredentialsViewState {
    }

    /**
     * One class covers both values of the busy flag, so an observer has to read isBusy rather than
     * rely on the type.
     */
    class Registering implements ObtainCredentialsViewState {
        private boolean busy;

        public Registering(boolean busy) {
            this.busy = busy;
        }

        public boolean isBusy() {
            return busy;
        }
    }

    class RegistrationCanceled implements ObtainCredentialsViewState {
        private Location where;

        public RegistrationCanceled(Location where) {
            this.where = where;
        }

        public Location getLocation() {
            return where;
        }

        /**
         * Records where the user cancelled: on an external request, during PIN definition or
         * during web interaction.
         */
        public enum Location {
            OnExternalRequest, OnPinDefinition, OnWebInteraction;
        }
    }

    /**
     * Both error classes hold only the Throwable through SimpleError and differ solely by type,
     * which lets an observer handle registration failures apart from other failures.
     */
    class RegistrationError extends ViewState.SimpleError implements ObtainCredentialsViewState {
        public RegistrationError(Throwable error) {
            super(error);
        }
    }

    class GenericError extends ViewState.SimpleError implements ObtainCredentialsViewState {
        public GenericError(Throwable error) {
            super(error);
        }
    }
}
