package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The registration web application to open, with optional TLS anchors (Base64 DER) for it.
 */
public class WebViewStep
{
    @SerializedName("url")
    private String url;

    @SerializedName("certificates")
    private List<String> certificates;

    public String getUrl()
    {
        return url;
    }

    public List<String> getCertificates()
    {
        return certificates;
    }
}
