package com.brivelia.mobileidlib.logs;

import java.util.Arrays;
import java.util.List;

/**
 * Class names of the ErrorReporters every log goes to. They are built by reflection, so the
 * application module can add its own.
 */
public final class ApplicationLoggers {

    public static final List<String> classNames = Arrays.asList(
            "com.brivelia.mobileidlib.logs.AndroidDebugLogs",
            "com.brivelia.mobileid.logs.CrashlyticsLogger");

    private ApplicationLoggers() {
    }
}
