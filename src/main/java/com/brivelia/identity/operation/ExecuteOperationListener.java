/*
 * Merges separate callbacks into one ExecuteOperationListener: the three-callback build first
 * joins success and failure into a VoidActionListener, then the two-argument build returns an
 * anonymous listener that forwards each callback to the listener it came from.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.action.CredentialsValidationListener;
import com.brivelia.identity.action.FailureListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.action.VoidSuccessListener;
import com.brivelia.identity.identity.Identity;

public interface ExecuteOperationListener extends VoidActionListener, CredentialsValidationListener {

    static ExecuteOperationListener build(VoidSuccessListener successListener, FailureListener failureListener,
                                          CredentialsValidationListener credentialsListener) {
        VoidActionListener voidActionListener = VoidActionListener.build(successListener, failureListener);

        return build(voidActionListener, credentialsListener);
    }

    static ExecuteOperationListener build(VoidActionListener voidActionListener,
                                          CredentialsValidationListener credentialsListener) {
        // Nothing is checked here: a null voidActionListener or credentialsListener throws
        // NullPointerException only when one of its callbacks is first forwarded, not when the
        // listener is built.
        return new ExecuteOperationListener() {
            @Override
            public void onCredentialsRequest(Identity identity, ActionHandle handle) {
                credentialsListener.onCredentialsRequest(identity, handle);
            }

            @Override
            public void onSuccess() {
                voidActionListener.onSuccess();
            }

            @Override
            public void onFailure(Throwable error) {
                voidActionListener.onFailure(error);
            }
        };
    }
}
