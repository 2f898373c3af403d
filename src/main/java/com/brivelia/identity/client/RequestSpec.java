/*
 * Holds an HTTP method name and an endpoint path, filled by Gson from discovery JSON or by the
 * public constructor; HttpClient drops the path's first character, so paths start with "/".
 */
package com.brivelia.identity.client;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Values used to identify the HTTP request.
 * Immutable.
 */
public class RequestSpec {
    @Keep
    @SerializedName("httpMethod")
    private String httpMethod;

    @Keep
    @SerializedName("path")
    private String path;

    private RequestSpec() {}

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getPath() {
        return path;
    }

    public RequestSpec(String httpMethod, String path) {
        this.httpMethod = httpMethod;
        this.path = path;
    }
}
