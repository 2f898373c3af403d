package com.brivelia.identity.log;

/**
 * An event reported to the {@link Tracer}.
 */
public interface Trace {
    String getDescription();
}
