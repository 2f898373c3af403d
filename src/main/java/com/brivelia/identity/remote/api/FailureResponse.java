package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.io.PrintWriter;
import java.io.StringWriter;

import androidx.annotation.Keep;

/**
 * This class represents a result from an action requested to the registration process by the client.
 *
 * <p>It represents a failure or exception thrown by the client and must be reported with action <i>failed</i>.
 *
 * <p>It may be serialized using Gson into a JSON document with the format accepted by the server.
 *
 *
 */
public class FailureResponse extends ProcessAction
{
    @Keep
    @SerializedName("error")
    ErrorDetails error;

    /**
     * Creates a FailureResponse from an given ErrorDetails instance.
     *
     * @param error The error that must be reported to the server.
     */
    public FailureResponse(ErrorDetails error)
    {
        // Every failure report uses the failed action, whatever produced it.
        this.action = "failed";
        this.error = error;
    }

    /**
     * Creates a FailureResponse with details obtained from a given throwable.
     *
     * <p>It reports the throwable's type and its message, or the stack trace if there is no message.
     *
     *
     * @param throwable The object to be reported to the server.
     * @return A FailureResponse that maps the throwable to be reported.
     */
    public static FailureResponse fromThrowable(Throwable throwable)
    {
        // This is the fully qualified class name, for example java.io.IOException.
        String cause = throwable.getClass().getName();
        String details = throwable.getMessage();
        // Only a null message falls back to the stack trace; an empty message is sent as it is.
        if(details == null){
            details = stackTraceToString(throwable);
        }
        return new FailureResponse(new ErrorDetails(cause, details));
    }

    /**
     * Retrieve the error details held by this object.
     *
     * @return the details of the error that originated the failure report.
     */
    public ErrorDetails getError()
    {
        return error;
    }

    /**
     * Retrieve the printed stack trace of a given throwable.
     *
     * @param throwable The throwable whose stack trace is printed.
     * @return The printed stack trace of the throwable.
     */
    private static String stackTraceToString(Throwable throwable)
    {
        // The printed trace includes the class, the message, the frames and any causes.
        StringWriter stackTraceWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stackTraceWriter);
        throwable.printStackTrace(writer);
        // Closing only releases the PrintWriter; the StringWriter keeps its text for toString.
        writer.close();
        return stackTraceWriter.toString();
    }

    /**
     * This represents the details of an error that should be reported to the server.
     */
    public static class ErrorDetails
    {
        /**
         * Serialized as {"cause": ..., "details": ...}; fromThrowable fills cause with a class
         * name and details with text.
         */
        @Keep
        @SerializedName("cause")
        String cause;
        @Keep
        @SerializedName("details")
        String details;

        /**
         * Creates a new ErrorDetails with the given type of cause and details.
         *
         * @param cause The type of error that caused the failure.
         * @param details The message and/or detailed information that the client collected about the failure.
         */
        public ErrorDetails(String cause, String details)
        {
            this.cause = cause;
            this.details = details;
        }

        /**
         * Retrieve the type of Error this object represents.
         *
         * @return the type of error.
         */
        public String getCause()
        {
            return cause;
        }

        /**
         * Retrieve the details of the failure this object represents.
         *
         * @return the details of the failure.
         */
        public String getDetails()
        {
            return details;
        }
    }

}
