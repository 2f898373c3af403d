/*
 * Turns Base64 text of DER-encoded certificates into X509Certificate objects, for one string or a
 * whole list, through the platform's X.509 CertificateFactory.
 */
package com.brivelia.useridentity.security.certificate;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Decodes X.509 certificates given as Base64 of their DER encoding.
 */
public class CertificateDecoder {

    /**
     * Malformed Base64 throws IllegalArgumentException from android.util.Base64, and a bad DER
     * encoding throws CertificateException.
     */
    public static X509Certificate decode(String certificate) throws Exception {
        byte[] der = Base64.decode(certificate, Base64.DEFAULT);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Keeps the order of the list; the first string that fails to decode aborts the whole call.
     */
    public static X509Certificate[] decode(List<String> certificates) throws Exception {
        X509Certificate[] result = new X509Certificate[certificates.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = decode(certificates.get(i));
        }
        return result;
    }
}
