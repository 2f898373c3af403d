/*
 * Each state class adds its own data on top of the operation it holds: Main adds an execution
 * status, CredentialsRequest adds the identity and action handle for the pending step, and
 * OperationActionError carries the throwable through its error base class. Consumers can reach the
 * operation through getOperation whatever the state, and then pick the class to learn what else is
 * available.
 */
package com.brivelia.mobileidlib.operationabstract;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of an operation screen. Every state carries the operation it belongs to.
 */
public interface OperationViewState extends ViewState {

    /**
     * Shared accessor, so code handling any state can reach the operation's success and failure
     * actions without knowing which state it holds.
     */
    RetrievedOperation getOperation();

    class Main implements OperationViewState {
        private RetrievedOperation operation;
        /**
         * One state class with this field covers every step the enum lists, instead of one class
         * per step.
         */
        private Status status;

        public Main(RetrievedOperation operation, Status status) {
            this.operation = operation;
            this.status = status;
        }

        @Override
        public RetrievedOperation getOperation() {
            return operation;
        }

        public Status getStatus() {
            return status;
        }

        public enum Status {
            /**
             * The enum declares no transitions; which status follows which is up to the code that
             * builds Main.
             */
            IDLE, EXECUTING, CANCELING, EXECUTED, CANCELED
        }
    }

    /**
     * The operation asks the user to prove who they are before it goes on through the handle.
     */
    class CredentialsRequest implements OperationViewState {
        private RetrievedOperation operation;
        private Identity identity;
        private ActionHandle actionHandle;

        public CredentialsRequest(RetrievedOperation operation, Identity identity, ActionHandle actionHandle) {
            this.operation = operation;
            this.identity = identity;
            this.actionHandle = actionHandle;
        }

        @Override
        public RetrievedOperation getOperation() {
            return operation;
        }

        public Identity getIdentity() {
            return identity;
        }

        public ActionHandle getActionHandle() {
            return actionHandle;
        }
    }

    class InvalidOperation implements OperationViewState {
        private RetrievedOperation operation;

        public InvalidOperation(RetrievedOperation operation) {
            this.operation = operation;
        }

        @Override
        public RetrievedOperation getOperation() {
            return operation;
        }
    }

    class IdentityDeleted implements OperationViewState {
        private RetrievedOperation operation;

        public IdentityDeleted(RetrievedOperation operation) {
            this.operation = operation;
        }

        @Override
        public RetrievedOperation getOperation() {
            return operation;
        }
    }

    /**
     * Extends SimpleError, which takes the throwable, so this state can be handled as an error
     * while still giving access to the operation.
     */
    class OperationActionError extends ViewState.SimpleError implements OperationViewState {
        private RetrievedOperation operation;

        public OperationActionError(RetrievedOperation operation, Throwable error) {
            // The error goes to the base class; this class keeps only the operation.
            super(error);
            this.operation = operation;
        }

        @Override
        public RetrievedOperation getOperation() {
            return operation;
        }
    }
}
