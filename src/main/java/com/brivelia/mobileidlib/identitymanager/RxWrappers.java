package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Turns SDK calls that report to a listener into Rx sources. Each subscription starts the call
 * once, and disposing cancels the returned AsyncAction.
 */
public final class RxWrappers {

    /**
     * Starts an SDK call with the given listener.
     */
    public interface Call<L> {
        AsyncAction start(L listener) throws Exception;
    }

    private RxWrappers() {
    }

    public static Completable completable(Call<VoidActionListener> call) {
        return Completable.create(emitter -> emitter.setCancellable(
                call.start(VoidActionListener.build(emitter::onComplete, emitter::onError))::cancel));
    }

    public static <T> Single<T> single(Call<ActionListener<T>> call) {
        return Single.create(emitter -> emitter.setCancellable(
                call.start(ActionListener.build(emitter::onSuccess, emitter::onError))::cancel));
    }

    /**
     * A null result completes without a value.
     */
    public static <T> Maybe<T> maybe(Call<ActionListener<T>> call) {
        return Maybe.create(emitter -> emitter.setCancellable(call.start(ActionListener.<T>build(
                result -> {
                    if (result == null) {
                        emitter.onComplete();
                    } else {
                        emitter.onSuccess(result);
                    }
                },
                emitter::onError))::cancel));
    }
}
