package com.brivelia.identity.core.action;

import com.brivelia.identity.action.AsyncAction;

import io.reactivex.disposables.Disposable;

/**
 * An AsyncAction over an Rx subscription: cancel disposes it.
 */
public class DisposableAsyncAction implements AsyncAction {
    private final Disposable disposable;

    public DisposableAsyncAction(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void cancel() {
        disposable.dispose();
    }
}
