package com.brivelia.mobileidlib.operation;

import android.app.Activity;

import com.brivelia.identity.operation.Operation;

/**
 * An operation with what to do when it ends. Each action returns true when it took the user
 * elsewhere itself.
 */
public class RetrievedOperation {

    public interface Action {
        boolean run(Activity activity);
    }

    private Operation operation;
    private Action onSuccess;
    private Action onFailure;

    public RetrievedOperation(Operation operation, Action onSuccess, Action onFailure) {
        this.operation = operation;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public Operation getOperation() {
        return operation;
    }

    public boolean onSuccess(Activity activity) {
        return onSuccess.run(activity);
    }

    public boolean onFailure(Activity activity) {
        return onFailure.run(activity);
    }
}
