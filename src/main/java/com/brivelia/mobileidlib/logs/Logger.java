package com.brivelia.mobileidlib.logs;

public interface Logger {

    void log(String component, String message);

    void log(Throwable error);

    /**
     * Logs the message and sends a report, even if no error happened.
     */
    void forceReport(String component, String message);
}
