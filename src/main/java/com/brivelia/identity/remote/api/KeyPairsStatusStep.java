package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The process asks for one key pair per named entry.
 */
public class KeyPairsStatusStep extends ProcessStatus
{
    @SerializedName("key_pairs")
    private Map<String, KeyDescriptor> keyPairs;

    public Map<String, KeyDescriptor> getKeyPairs()
    {
        return keyPairs;
    }
}
