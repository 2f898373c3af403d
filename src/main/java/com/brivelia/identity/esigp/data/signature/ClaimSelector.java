package com.brivelia.identity.esigp.data.signature;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Selects the keys allowed to sign an operation: by domain, type, claimed usages and optionally an
 * exact certificate.
 */
public class ClaimSelector {
    @SerializedName("domain")
    private String domain;

    @SerializedName("type")
    private String type;

    @SerializedName("claims")
    private List<String> claims;

    @SerializedName("certificate_info")
    private CertificateInfo certificateInfo;

    public String getDomain() {
        return domain;
    }

    public String getType() {
        return type;
    }

    public List<String> getClaims() {
        return claims;
    }

    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    /**
     * The value is the certificate as Base64 of its DER encoding.
     */
    public static class CertificateInfo {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }
}
