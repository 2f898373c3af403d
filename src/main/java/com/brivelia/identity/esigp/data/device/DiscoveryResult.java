package com.brivelia.identity.esigp.data.device;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Description of a device type, as returned by the DeviceTypes resource.
 */
public class DiscoveryResult {
    @SerializedName("info")
    private Map<String, Object> info;

    public Map<String, Object> getInfo() {
        return info;
    }
}
