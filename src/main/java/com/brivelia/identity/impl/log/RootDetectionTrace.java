/*
 * Records nine boolean flags. Each is copied straight into a field whose JSON key matches the
 * field's name, so the description lists every flag by name.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class RootDetectionTrace extends JsonTrace {
    /**
     * These are primitives, so none can be null, and each key is written with true or false.
     */
    @SerializedName("detectRootManagementApps") private boolean detectRootManagementApps;
    @SerializedName("detectDangerousApps") private boolean detectDangerousApps;
    @SerializedName("checkForBinarySu") private boolean checkForBinarySu;
    @SerializedName("checkForDangerousProps") private boolean checkForDangerousProps;
    @SerializedName("checkForRwPaths") private boolean checkForRwPaths;
    @SerializedName("detectTestKeys") private boolean detectTestKeys;
    @SerializedName("checkSuExist") private boolean checkSuExist;
    @SerializedName("checkForRootNative") private boolean checkForRootNative;
    @SerializedName("checkForMagiskBinary") private boolean checkForMagiskBinary;


    /**
     * All nine parameters are booleans, so two swapped arguments still compile and log the wrong
     * flags; keep the argument order in step with the field order.
     */
    public RootDetectionTrace(boolean detectRootManagementApps, boolean detectDangerousApps, boolean checkForBinarySu, boolean checkForDangerousProps, boolean checkForRwPaths, boolean detectTestKeys, boolean checkSuExist, boolean checkForRootNative, boolean checkForMagiskBinary) {
        this.detectRootManagementApps = detectRootManagementApps;
        this.detectDangerousApps = detectDangerousApps;
        this.checkForBinarySu = checkForBinarySu;
        this.checkForDangerousProps = checkForDangerousProps;
        this.checkForRwPaths = checkForRwPaths;
        this.detectTestKeys = detectTestKeys;
        this.checkSuExist = checkSuExist;
        this.checkForRootNative = checkForRootNative;
        this.checkForMagiskBinary = checkForMagiskBinary;
    }
}
