package com.brivelia.mobileidlib.reactivex;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Subscribes to the source only once and caches its completion: observers that subscribe after the
 * source has completed are completed immediately. An error is delivered to the current observers
 * and clears them, so the next subscription subscribes to the source again.
 */

public class OnCompletedCache extends Completable implements CompletableObserver {
    private AtomicReference<CacheDisposable[]> observers;
    private CompletableSource source;

    /**
     * Two distinct empty arrays, compared by identity: EMPTY means no observers and the source may
     * be subscribed again, TERMINATED means the source has completed. Any other empty array means
     * that every observer has disposed while the source still runs.
     */
    private static final CacheDisposable[] EMPTY = new CacheDisposable[0];
    private static final CacheDisposable[] TERMINATED = new CacheDisposable[0];

    public OnCompletedCache(CompletableSource source) {
        this.source = source;
        this.observers = new AtomicReference<>(EMPTY);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        CacheDisposable parent = new CacheDisposable(observer, this);
        // onSubscribe is called before the add so the observer can dispose early. NotAdded means
        // the source already completed.
        observer.onSubscribe(parent);

        AdditionResult result = addObserver(parent);

        if (result == AdditionResult.NotAdded) {
            observer.onComplete();
            return;
        }

        // A dispose during onSubscribe ran removeObserver before the add and found nothing, so the
        // observer is removed again here.
        if (parent.isDisposed()) {
            removeObserver(parent);
        }

        // Only the subscriber that turned EMPTY into a one-element array subscribes to the source.
        // After an error the array is EMPTY again and the next subscriber does this too; once
        // every observer has disposed, the next one waits for the running source instead.
        if (result == AdditionResult.First) {
            source.subscribe(this);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        // Swapping in TERMINATED makes every later addObserver return NotAdded. Disposed observers
        // are skipped.
        for (CacheDisposable inner : observers.getAndSet(TERMINATED)) {
                if (!inner.isDisposed()) {
                    inner.downstream.onComplete();
                }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Swapping in EMPTY rather than TERMINATED lets the next subscriber subscribe to the
        // source again.
        for (CacheDisposable inner : observers.getAndSet(EMPTY)) {
            if (!inner.isDisposed()) {
                inner.downstream.onError(e);
            }
        }
    }

    /**
     * Atomically adds the observer to the observer list.
     * @param parent the disposable wrapping the observer to add
     * @return the result of the addition: First, NotFirst or NotAdded
     */
    private AdditionResult addObserver(CacheDisposable parent) {
        // Copy-on-write with a compare-and-set retry, so an array already read by onComplete or
        // onError is never changed.
        for (;;) {
            CacheDisposable[] a = observers.get();

            if (a == TERMINATED) {
                return AdditionResult.NotAdded;
            }
            int n = a.length;

            CacheDisposable[] b = new CacheDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = parent;

            if (observers.compareAndSet(a, b)) {
                return a == EMPTY ? AdditionResult.First : AdditionResult.NotFirst;
            }
        }
    }

    private enum AdditionResult { First, NotFirst, NotAdded }

    private void removeObserver(CacheDisposable parent) {
        for (;;) {
            CacheDisposable[] a = observers.get();
            int n = a.length;

            // Covers both EMPTY and TERMINATED, so nothing is removed after completion.
            if (n == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == parent) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            CacheDisposable[] b;

            if (n == 1) {
                b = new CacheDisposable[0];
            } else {
                b = new CacheDisposable[n - 1];
                // Example: with n = 3 and j = 1, a[0] goes to b[0] and a[2] goes to b[1].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    private static final class CacheDisposable extends AtomicBoolean implements Disposable {

        private final CompletableObserver downstream;
        private final OnCompletedCache parent;

        public CacheDisposable(CompletableObserver observer, OnCompletedCache parent) {
            this.downstream = observer;
            this.parent = parent;
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void dispose() {
            // The flag flips only once, so removal runs at most once per observer.
            if (compareAndSet(false, true)) {
                parent.removeObserver(this);
            }
        }
    }
}
