/*
 * Success and failure callbacks for actions that produce no result value.
 */
package com.brivelia.identity.action;

public interface VoidActionListener extends VoidSuccessListener, FailureListener {

    /**
     * Each callback is forwarded unchanged, and a null listener fails only when its callback runs.
     */
    static VoidActionListener build(VoidSuccessListener successListener, FailureListener failureListener) {
        return new VoidActionListener() {
            @Override
            public void onSuccess() {
                successListener.onSuccess();
            }

            @Override
            public void onFailure(Throwable error) {
                failureListener.onFailure(error);
            }
        };
    }
}
