package com.brivelia.identity.signing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sign identity on the server: its id, its labels and its certificate (Base64 DER).
 */
public class IdentityId {

    @SerializedName("id")
    private String id;

    @SerializedName("attributes")
    private List<String> attributes;

    @SerializedName("details")
    private Details details;

    public String getId() {
        return id;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public String getCertificateData() {
        return details != null ? details.certificate : null;
    }

    private static class Details {
        @SerializedName("certificate")
        private String certificate;
    }
}
