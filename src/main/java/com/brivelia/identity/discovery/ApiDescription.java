/*
 * Gson-bound discovery document: a root URL, a service path and named top-level resource nodes;
 * buildUrl gives the base URL that ApiLoader hands to its client factory.
 */
package com.brivelia.identity.discovery;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.core.util.MapUtils;

import java.net.URL;
import java.util.Map;

import okhttp3.HttpUrl;

public class ApiDescription {
    @Keep
    @SerializedName("rootUrl")
    private URL rootUrl;

    @Keep
    @SerializedName("servicePath")
    private String servicePath;

    @Keep
    @SerializedName("resources")
    private Map<String, ApiNode> resources;

    public URL getRootUrl() {
        return rootUrl;
    }

    public String getServicePath() {
        return servicePath;
    }

    public URL buildUrl() {
        return HttpUrl.get(rootUrl)
                .newBuilder()
                .addPathSegments(servicePath.substring(1))
                .build()
                .url();
    }

    public ApiNode getResource(String name) throws Exception {
        return MapUtils.requireValue(resources, name);
    }
}
