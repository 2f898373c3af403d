package com.brivelia.identity.core.util;

import java.io.Closeable;

/**
 * Utilities for working with closeable resources
 */
public class ResourceUtils {

    /**
     * Unlike java.util.function types, these may throw checked exceptions.
     */
    public interface CloseableFunction<C extends Closeable, R> {
        R apply(C closeable) throws Exception;
    }

    public interface CloseableConsumer<C extends Closeable> {
        void accept(C closeable) throws Exception;
    }

    /**
     * Applies given function over the closeable resource and closes resource after the work is finished.
     * @param closeable method works over
     * @param function function to apply
     * @param <C> closeable type
     * @param <R> result type
     * @return result of function
     * @throws Exception if something went wrong during function execution
     */
    public static <C extends Closeable, R> R applyAndClose(C closeable, CloseableFunction<C, R> function) throws Exception {
        try {
            return function.apply(closeable);
        } finally {
            // Runs even when the function throws. If close also throws, its exception replaces the
            // function's.
            closeable.close();
        }
    }

    /**
     * Consumes the closeable resource and closes it after the work is finished. For example this method can be used
     * to flush some data to given stream.
     * @param closeable closeable resource to consume
     * @param consumer specifies what to do with closeable resource
     * @param <C> closeable type
     * @throws Exception if something went wrong during consumer execution
     */
    public static <C extends Closeable > void consumeAndClose(C closeable, CloseableConsumer<C> consumer) throws Exception {
        try {
            consumer.accept(closeable);
        } finally {
            // Same rule as applyAndClose. The resource is closed on success and on failure.
            closeable.close();
        }
    }



}
