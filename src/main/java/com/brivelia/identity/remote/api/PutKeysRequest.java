/*
 * Request body sent with the put_keys action, carrying a map of keys that Gson writes under the
 * name keys.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import androidx.annotation.Keep;

public class PutKeysRequest extends ProcessAction
{
    @Keep
    @SerializedName("keys")
    Map<String, String> keys;

    public PutKeysRequest(Map<String, String> keys)
    {
        this.action = "put_keys";
        this.keys = keys;
    }

    public Map<String, String> getKeys()
    {
        return keys;
    }
}
