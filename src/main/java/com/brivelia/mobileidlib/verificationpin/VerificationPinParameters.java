package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.identity.password.Password;

import io.reactivex.CompletableEmitter;

/**
 * What the verification-PIN screen works on: the password to check and where to report the
 * result.
 */
public class VerificationPinParameters {

    private Password pinManager;
    private CompletableEmitter emitter;

    public VerificationPinParameters(Password pinManager, CompletableEmitter emitter) {
        this.pinManager = pinManager;
        this.emitter = emitter;
    }

    public Password getPinManager() {
        return pinManager;
    }

    public CompletableEmitter getEmitter() {
        return emitter;
    }
}
