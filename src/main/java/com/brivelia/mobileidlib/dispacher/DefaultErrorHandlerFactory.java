/*
 * For each screen's FragmentSupport, creates an error handler that logs the error, shows a dialog
 * through that support, and calls onProcessed after the user presses either button. The dialog's
 * texts come from string resources found by name at runtime through resourceName and stringId. The
 * two buttons are OK and report.
 */
package com.brivelia.mobileidlib.dispacher;

import android.content.Context;

import com.brivelia.mobileidlib.FragmentSupport;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import javax.inject.Inject;

/**
 * Handlers that log the error and show a dialog with the strings named after the exception class,
 * "<SimpleName>_title" and "<SimpleName>_message". The class, then its superclasses, then the
 * cause are tried; InternalException's strings are the fallback. The user may also report the
 * error.
 */
public class DefaultErrorHandlerFactory implements ErrorHandlerFactory {

    private static String ComponentName = "ErrorHandler";
    private static final String ERROR_DIALOG_TAG = "error_dialog_tag";

    private Context appContext;
    private Logger logger;

    @Inject
    public DefaultErrorHandlerFactory(Context appContext, UserPreferences userPreferences, Logger logger) {
        this.appContext = appContext;
        this.logger = logger;
    }

    @Override
    public ErrorHandler errorHandlerFor(FragmentSupport support) {
        return (error, onProcessed) -> {
            logger.log(error);
            String name = resourceName(error);
            support.showModal(support.getModalDialog().show(
                    appContext.getString(stringId(name + "_title")),
                    appContext.getString(stringId(name + "_message")),
                    appContext.getString(R.string.okButtonDialog),
                    appContext.getString(R.string.reportButtonDialog),
                    ERROR_DIALOG_TAG),
                    ok -> {
                        // The report button is the negative one, so ok is false; it also forces a
                        // report of the error through the logger before onProcessed runs.
                        if (!ok) {
                            logger.forceReport(ComponentName, new LogMessageBuilder("ErrorReported")
                                    .put("error", String.valueOf(error)).build());
                        }
                        onProcessed.run();
                    });
        };
    }

    private String resourceName(Throwable error) {
        // Each throwable's whole class chain is tried before its cause. For example, with strings
        // only for Exception and IOException, a RuntimeException caused by an IOException yields
        // Exception.
        for (Throwable e = error; e != null; e = e.getCause()) {
            // The inner loop stops before Throwable, so a Throwable_title string is never used.
            for (Class<?> c = e.getClass(); c != Throwable.class; c = c.getSuperclass()) {
                // getIdentifier returns 0 when no string of that name exists, so 0 means keep
                // looking.
                if (stringId(c.getSimpleName() + "_title") != 0) {
                    return c.getSimpleName();
                }
            }
        }
        return "InternalException";
    }

    private int stringId(String name) {
        return appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
    }
}
