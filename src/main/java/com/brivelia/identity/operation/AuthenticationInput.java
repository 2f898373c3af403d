/*
 * Operation input that also names the Operation.Service it concerns.
 */
package com.brivelia.identity.operation;

public interface AuthenticationInput extends Input {
    Operation.Service getService();
}
