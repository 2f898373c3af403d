package com.brivelia.identity.identity;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.FailureListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.action.VoidSuccessListener;

/**
 * An Identity is the entity which hosts the key pair and digital certificate that will be used to
 * sign content on the owner's behalf or decrypt content received from a third party.
 */
public interface Identity extends IdentityInfo {
    /**
     * A new identity starts in PKI_PENDING and is VALID only once its certificate has been issued.
     */
    enum State {
        /**
         * The identity has been created, has a key pair, and the certificate is pending to
         * be issued.
         */
        PKI_PENDING,
        /**
         * The identity has already been registered
         */
        VALID
    }

    /**
     * Get the state of this identity.
     *
     * @return The state of this Identity
     */
    State getState();

    /**
     * Declared to throw Exception, so every caller must catch or propagate it.
     */
    boolean isSecured() throws Exception;

    /**
     * Removes all data associated with this identity including digital certificate (if one was
     * issued), private key and metadata.
     *
     * @param listener :  Void action listener
     */
    AsyncAction delete(VoidActionListener listener);

    /**
     * Convenience overload that merges the two listeners into one VoidActionListener and then
     * takes the same path as delete(VoidActionListener).
     */
    default AsyncAction delete(VoidSuccessListener successListener, FailureListener failureListener) {
        return delete(VoidActionListener.build(successListener, failureListener));
    }

    /**
     * Registers the identity (i.e. requests the digital certificate from the remote server).
     *
     * @param listener :  Void action listener
     */
    AsyncAction register(VoidActionListener listener);
}
