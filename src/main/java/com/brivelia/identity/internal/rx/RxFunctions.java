package com.brivelia.identity.internal.rx;

/**
 * Turns lambdas that throw checked exceptions into RxJava 2 functions.
 */
public final class RxFunctions {

    public interface Consumer<T> {
        void accept(T value) throws Exception;
    }

    public interface Function<A, B> {
        B apply(A value) throws Exception;
    }

    private RxFunctions() {
    }

    public static <T> io.reactivex.functions.Consumer<T> toConsumer(Consumer<T> consumer) {
        return consumer::accept;
    }

    /**
     * The result type comes from the lambda.
     */
    public static <A, B> io.reactivex.functions.Function<A, B> wrap(Function<A, B> function) {
        return function::apply;
    }

    /**
     * The result is cast unchecked to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <A, B> io.reactivex.functions.Function<A, B> toFunction(Function<A, ?> function) {
        return value -> (B) function.apply(value);
    }
}
