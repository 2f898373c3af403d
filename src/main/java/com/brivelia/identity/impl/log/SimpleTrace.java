/*
 * The base of traces without data; the description is the class name cut at its last "Trace".
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.log.Trace;

public class SimpleTrace implements Trace {

    public static String traceName(Object obj) {
        String className = obj.getClass().getSimpleName();
        int pos = className.lastIndexOf("Trace");

        // For example, DeviceIdGenerationTrace gives DeviceIdGeneration. A name that starts with
        // Trace, or lacks it, is returned whole.
        return (pos > 0) ? className.substring(0, pos) : className;
    }

    @Override
    public String getDescription() {
        return traceName(this);
    }
}
