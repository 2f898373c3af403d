package com.brivelia.mobileidlib.definepin;

import com.brivelia.identity.password.Password;

import io.reactivex.CompletableEmitter;

/**
 * What the define-PIN screen works on: the password to set and where to report the result.
 */
public class DefinePinParameters {

    private Password pinManager;
    private CompletableEmitter emitter;

    public DefinePinParameters(Password pinManager, CompletableEmitter emitter) {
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
