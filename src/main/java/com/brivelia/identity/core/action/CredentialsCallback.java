/*
 * Bridges the app's ActionHandle answer into an RxJava Completable: proceed completes the wrapped
 * emitter, and cancel fails it with ActionCancelledException.
 */
package com.brivelia.identity.core.action;

import com.brivelia.identity.action.ActionCancelledException;
import com.brivelia.identity.action.ActionHandle;

import io.reactivex.CompletableEmitter;

/**
 * Carries the app's answer to a credentials request into the waiting Completable.
 */
public class CredentialsCallback implements ActionHandle {
    private final CompletableEmitter emitter;

    private CredentialsCallback(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * The chain that owns this emitter stays pending until the app calls proceed or cancel.
     */
    public static CredentialsCallback fromEmitter(CompletableEmitter emitter) {
        return new CredentialsCallback(emitter);
    }

    @Override
    public void proceed() {
        emitter.onComplete();
    }

    @Override
    public void cancel() {
        // The waiting chain receives ActionCancelledException as its error, so downstream code can
        // tell a cancel apart from other failures.
        emitter.onError(new ActionCancelledException());
    }
}
