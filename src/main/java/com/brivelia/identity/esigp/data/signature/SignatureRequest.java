/*
 * Gson body for submitting a signature: the algorithm, the signature bytes as Base64, and a
 * sign_identity of type "pki:x509" holding the certificate's Base64 encoding. The three-argument
 * constructor fills every field, while the bytes-only one sets just the value and leaves the
 * algorithm and identity null.
 */
package com.brivelia.identity.esigp.data.signature;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.security.cert.X509Certificate;

import androidx.annotation.Keep;

public class SignatureRequest {
    @SerializedName("signature_algorithm")
    private String signatureAlgorithm;

    @Keep
    @SerializedName("value")
    private String signatureValue;

    @SerializedName("sign_identity")
    private SignIdentity signIdentity;

    public SignatureRequest(String algorithm, byte[] signatureBytes, X509Certificate certificate) throws Exception {
        signatureAlgorithm = algorithm;
        // NO_WRAP keeps the Base64 text on one line; Android's default flags insert line breaks
        // into long output.
        signatureValue = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        signIdentity = new SignIdentity(certificate);
    }

    public SignatureRequest(byte[] signatureBytes) throws Exception {
        // Only the value is set here; getSignatureAlgorithm and getSignIdentity return null for
        // requests built this way.
        signatureValue = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public SignIdentity getSignIdentity() {
        return signIdentity;
    }

    public static class SignIdentity {
        @SerializedName("type")
        private String type = "pki:x509";

        @SerializedName("details")
        private CertificateDetails details;

        public SignIdentity(X509Certificate certificate) throws Exception {
            this.details = new CertificateDetails(certificate);
        }

        /**
         * Returns null rather than throwing when no details are set.
         */
        public String getCertificate() {
            return details != null ? details.getCertificate() : null;
        }

        public String getType() {
            return type;
        }

        private static class CertificateDetails {
            @SerializedName("certificate")
            private String certificate;

            public CertificateDetails(X509Certificate certificate) throws Exception {
                // getEncoded gives the DER bytes and throws CertificateEncodingException if the
                // certificate cannot be encoded.
                this.certificate = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
            }

            public String getCertificate() {
                return certificate;
            }
        }
    }
}
