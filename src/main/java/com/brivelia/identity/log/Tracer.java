/*
 * Declares a sink for Trace values; runTraced runs a function on a trace and hands the trace to
 * the sink only if the function throws, then rethrows it.
 */
package com.brivelia.identity.log;

public interface Tracer {
    void trace(Trace trace);

    default <T extends Trace, R> R runTraced(T trace, TraceFunction<T, R> traceFunction) {
        try {
            return traceFunction.get(trace);
        } catch (Throwable throwable) {
            trace(trace); // Ensure trace is logged on Throwable
            throw throwable;
        }
    }

    interface TraceFunction<T, R> {
        R get(T trace);
    }

}
