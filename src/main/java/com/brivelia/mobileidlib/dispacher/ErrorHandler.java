package com.brivelia.mobileidlib.dispacher;

public interface ErrorHandler {

    /**
     * Tells the user about the error, then runs onProcessed.
     */
    void handle(Throwable error, Runnable onProcessed);
}
