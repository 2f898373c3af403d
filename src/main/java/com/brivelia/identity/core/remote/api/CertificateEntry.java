package com.brivelia.identity.core.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An issued certificate (Base64 of its DER encoding) with the key usages it grants.
 */
public class CertificateEntry {
    @SerializedName("certificate")
    private String certificate;

    @SerializedName("purposes")
    private List<String> purposes;

    public String getCertificate() {
        return certificate;
    }

    public List<String> getPurposes() {
        return purposes;
    }
}
