/*
 * Checks that OnCompletedCache subscribes to its source only once, even when the first subscriber
 * leaves before the work ends and a second one arrives while it is still running.
 */
package com.brivelia.mobileidlib.reactivex;

import static org.junit.Assert.assertEquals;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.CompletableSubject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The application's initialization runs once however many screens wait for it. */
public class OnCompletedCacheTest {

    @Test
    public void aScreenThatComesAfterAllOthersLeftWaitsForTheRunningWork() {
        AtomicInteger runs = new AtomicInteger();
        CompletableSubject work = CompletableSubject.create();
        // defer counts each subscription to the source, and work stays open until it is completed
        // by hand.
        OnCompletedCache cache = new OnCompletedCache(Completable.defer(() -> {
            runs.incrementAndGet();
            return work;
        }));

        cache.test().dispose();
        TestObserver<Void> next = cache.test();
        work.onComplete();

        assertEquals(1, runs.get());
        next.assertComplete();
    }
}
