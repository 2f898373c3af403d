/*
 * Stand-in for Fabric's Fabric (io.fabric.sdk.android), which is not served: only the member
 * CrashlyticsLogger calls. The Crashlytics stand-in needs no start-up, so with() only keeps the
 * kits it is given.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
