/*
 * Gson body {"id":...,"type":...} sent by DeviceSignatureEndpoint.updateNotifications; @Keep
 * preserves the fields for reflection under code shrinking.
 */
package com.brivelia.identity.esigp.data.device;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

public class DeviceIdentifier {
    @Keep
    @SerializedName("id")
    private String id;
    @Keep
    @SerializedName("type")
    private String type;

    public DeviceIdentifier() {}

    public DeviceIdentifier(String id, String type) {
        this.type = type;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
