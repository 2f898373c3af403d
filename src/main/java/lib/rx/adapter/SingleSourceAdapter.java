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
            // doOnError runs before cache() hands the error on, so the failed cache is still the
            // current one here.
            cached = source.doOnError(e -> drop()).cache();
        }
        return cached;
    }

    private synchronized void drop() {
        cached = null;
    }
}
