/*
 * Holds the version record kept in the secure storage partition "UPGRADE_TAG", mapped by Gson to
 * the JSON keys VERSION and SOFTWARE_VERSION. A non-null SOFTWARE_VERSION is the decimal version
 * PinDependUpgrade still has to apply.
 */
package com.brivelia.identity.impl.store.upgrade;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

public class VersionInfoData {
    public static final String PARTITION_ID = "UPGRADE_TAG";

    @Keep
    @SerializedName("VERSION")
    private String version;

    @SerializedName("SOFTWARE_VERSION")
    private String pinDependVersion;

    public String getPinDependVersion() {
        return pinDependVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setPinDependVersion(String pinDependVersion) {
        this.pinDependVersion = pinDependVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
