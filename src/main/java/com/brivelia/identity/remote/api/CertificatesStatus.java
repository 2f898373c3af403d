package com.brivelia.identity.remote.api;

/**
 * Tells the issuance process that the issued certificates were installed.
 */
public class CertificatesStatus extends ProcessAction
{
    public CertificatesStatus()
    {
        this.action = "certificates_installed";
    }
}
