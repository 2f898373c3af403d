/*
 * Process status that carries the issued certificates, keyed by name, as read from the JSON member
 * "certificates".
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.core.remote.api.CertificateEntry;

import java.util.Map;

/**
 * The process has issued certificates that must be installed.
 */
public class CertificatesPendingState extends ProcessStatus
{
    @SerializedName("certificates")
    private Map<String, CertificateEntry> certificates;

    /**
     * Null when the answer had no "certificates" member, because Gson leaves absent fields unset.
     */
    public Map<String, CertificateEntry> getCertificates()
    {
        return certificates;
    }
}
