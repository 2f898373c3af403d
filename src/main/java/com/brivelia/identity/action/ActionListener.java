/*
 * A combined success and failure callback; build adapts two separate listeners into one.
 */
package com.brivelia.identity.action;

public interface ActionListener<T> extends SuccessListener<T>, FailureListener {

    /**
     * Each callback is forwarded unchanged, and a null listener fails only when its callback runs.
     */
    static <T> ActionListener<T> build(SuccessListener<T> successListener, FailureListener failureListener) {
        return new ActionListener<T>() {
            @Override
            public void onSuccess(T result) {
                successListener.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable error) {
                failureListener.onFailure(error);
            }
        };
    }
}
