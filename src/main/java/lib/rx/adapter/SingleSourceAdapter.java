package lib.rx.adapter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Subscribes to the source once and replays its success to every later observer. An error is
 * delivered to the current observers and drops the cache, so the next observer subscribes to the
 * source again.
 */
public class SingleSourceAdapter<T> implements SingleSource<T> {
    private final Single<T> source;
    private Single<T> cached;

    public SingleSourceAdapter(Single<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        cached().subscribe(observer);
    }

    private synchronized Single<T> cached() {
        if (cached == null) {
            Object[] self = new Object[1];
            cached = source.doOnError(e -> drop(self[0])).cache();
            self[0] = cached;
        }
        return cached;
    }

    private synchronized void drop(Object failed) {
        if (cached == failed) {
            cached = null;
        }
    }
}
