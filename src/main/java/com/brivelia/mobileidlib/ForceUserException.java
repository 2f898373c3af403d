package com.brivelia.mobileidlib;

/**
 * Reported to every ErrorReporter when the user asks to send an error report.
 */
public class ForceUserException extends Exception {

    public ForceUserException() {
        super("Report forced by the user");
    }
}
