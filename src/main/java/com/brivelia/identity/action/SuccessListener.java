/*
 * Receives the result of an action that succeeded.
 */
package com.brivelia.identity.action;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
