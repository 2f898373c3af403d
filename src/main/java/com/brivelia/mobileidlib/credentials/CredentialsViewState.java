/*
 * States the credentials screen can be in, each a plain holder of what its constructor receives.
 * LoadingIdentity carries nothing, and GetIdentityError carries an operation URL and an error but
 * no identity. Every other state carries the identity, so code that only needs the identity can
 * test for WithIdentity instead of checking each class.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the credentials screen. The states that know the identity implement WithIdentity.
 */
public interface CredentialsViewState extends ViewState {

    interface WithIdentity {
        Identity getIdentity();
    }

    /**
     * The only state with neither an identity nor an error.
     */
    class LoadingIdentity implements CredentialsViewState {
    }

    class LoadingOperation implements CredentialsViewState, WithIdentity {
        private Identity identity;

        public LoadingOperation(Identity identity) {
            this.identity = identity;
        }

        @Override
        public Identity getIdentity() {
            return identity;
        }
    }

    class ShowCredentials implements CredentialsViewState, WithIdentity {
        private Identity identity;

        public ShowCredentials(Identity identity) {
            this.identity = identity;
        }

        @Override
        public Identity getIdentity() {
            return identity;
        }
    }

    class OperationLoaded implements CredentialsViewState, WithIdentity {
        private Identity identity;
        private RetrievedOperation operation;

        /**
         * No check is made that the operation belongs to the identity; the caller pairs them.
         */
        public OperationLoaded(Identity identity, RetrievedOperation operation) {
            this.identity = identity;
            this.operation = operation;
        }

        @Override
        public Identity getIdentity() {
            return identity;
        }

        public RetrievedOperation getOperation() {
            return operation;
        }
    }

    /**
     * Takes its error handling from ViewState.SimpleError and adds the identity, which was already
     * known when the operation failed to load.
     */
    class LoadOperationError extends ViewState.SimpleError implements CredentialsViewState, WithIdentity {
        private Identity identity;

        public LoadOperationError(Identity identity, Throwable error) {
            super(error);
            this.identity = identity;
        }

        @Override
        public Identity getIdentity() {
            return identity;
        }
    }

    /**
     * The operation URL is the one reset was given, or null.
     */
    class GetIdentityError extends ViewState.SimpleError implements CredentialsViewState {
        private OperationStarterUrl operationUrl;

        public GetIdentityError(OperationStarterUrl operationUrl, Throwable error) {
            super(error);
            this.operationUrl = operationUrl;
        }

        public OperationStarterUrl getOperationUrl() {
            return operationUrl;
        }
    }
}
