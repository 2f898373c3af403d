package com.brivelia.mobileidlib.logs;

/**
 * A log and crash report destination. ApplicationLoggerDispatcher builds each one named in
 * ApplicationLoggers.
 */
public interface ErrorReporter {

    void trace(String message);

    void report(Throwable error);

    void setKey(String key, String value);
}
