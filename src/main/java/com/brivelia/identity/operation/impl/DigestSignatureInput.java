/*
 * Signs a digest for raw and PDF signature operations; the digest either comes inline in the
 * parameters or is fetched from a remote URL. The constructor picks the mode: with digest_url it
 * keeps the URL and any root certificates, otherwise it decodes digest_value and digest_algorithm
 * at once. sign defers the fetch until subscription. In URL mode it then PUTs the signer's
 * certificate and reads the digest from the reply. Finally it signs the digest with the private
 * key and pairs the result with the matching signature algorithm name.
 */
package com.brivelia.identity.operation.impl;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.signing2.CertificateKeyPair;
import com.brivelia.identity.core.util.MapUtils;
import com.brivelia.identity.operation.DocumentInput;
import com.brivelia.identity.operation.RawSignatureInput;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import com.brivelia.identity.internal.rx.RxFunctions;

public class DigestSignatureInput extends OperationInput implements RawSignatureInput, DocumentInput {

    private Gson gson;
    private HttpClient apiClient;
    /**
     * Set only in inline mode; in URL mode it stays null and the digest getters return null.
     */
    private DigestValue digest;
    private URL digestUrl;
    private long timeoutMillis;
    /**
     * Null unless URL mode parameters include root_certs; when set, the digest request uses a
     * separate client built with these certificates.
     */
    private X509Certificate[] trustedCertificates;

    public DigestSignatureInput(HttpClient apiClient, Map<String, Object> parameters, Gson gson,
                                long timeoutMillis) throws Exception {
        super(parameters);
        this.gson = gson;
        this.apiClient = apiClient;
        this.timeoutMillis = timeoutMillis;
        String url = MapUtils.getTyped(parameters, "digest_url", String.class);
        // The presence of digest_url alone decides the mode, and in URL mode the inline digest
        // keys are not read.
        if (url != null) {
            this.digestUrl = new URL(url);
            List certs = MapUtils.getTyped(parameters, "root_certs", List.class);
            this.trustedCertificates = certs == null ? null : CertificateDecoder.decode(certs);
        } else {
            String value = MapUtils.requireTyped(parameters, "digest_value", String.class);
            String algorithm = MapUtils.requireTyped(parameters, "digest_algorithm", String.class);
            this.digest = new DigestValue(algorithm, value);
        }
    }

    @Override
    public Single<SignatureResult> sign(CertificateKeyPair key) {
        // defer calls requestDigest again for each subscription, so every subscribe builds its own
        // client and request; map then signs whatever digest arrives.
        return Single.defer(() -> requestDigest(key))
                .map(digest -> buildSignatureResult(key, digest));
    }

    @Override
    public String getDigestAlgorithm() {
        return this.digest == null ? null : this.digest.getAlgorithm();
    }

    @Override
    public URL getDigestUrl() {
        return this.digestUrl;
    }

    @Override
    public byte[] getDigestValue() {
        return this.digest == null ? null : this.digest.getValue();
    }

    @Override
    public X509Certificate[] getTrustedConnectionCertificates() {
        return this.trustedCertificates;
    }

    private SingleSource<DigestValue> requestDigest(CertificateKeyPair key) throws Exception {
        if (digestUrl != null) {
            HttpClient apiClient = createApiClient();
            return apiClient
                    .send("PUT", gson.toJson(new DigestRequest(key.getCertificate())))
                    .map(RxFunctions.wrap(response -> {
                        return parseDigestResponse(apiClient, response);
                    }))
                    .subscribeOn(Schedulers.io());
        } else {
            return Single.just(digest);
        }
    }

    private DigestValue parseDigestResponse(HttpClient apiClient, Response response) throws Exception {
        apiClient.checkResponse(response);
        DigestResponse digestResponse = gson.fromJson(response.body().string(), DigestResponse.class);
        // Only the client built with root certificates is shut down here; the one derived through
        // withBaseUrl is not.
        if (trustedCertificates != null) {
            apiClient.shutdown();
        }
        // DigestValue base64-decodes the returned value, so a malformed digest_value throws at
        // this point.
        return new DigestValue(digestResponse.getDigestAlgorithm(), digestResponse.getDigestValue());
    }

    private SignatureResult buildSignatureResult(CertificateKeyPair key, DigestValue digest) throws Exception {
        // The signature algorithm name is derived from the pair of digest algorithm and private
        // key algorithm.
        String signatureAlgorithm = HashAlgorithms.getSignatureAlgorithm(
                digest.getAlgorithm(), key.getPrivateKey().getAlgorithm());
        byte[] signature = digest.sign(key.getPrivateKey());
        return new SignatureResult(signatureAlgorithm, signature);
    }

    private HttpClient createApiClient() throws Exception {
        // Without root certificates the injected client is reused with the digest URL as its base.
        // With them, a new client is configured only with the timeout, the certificates and the
        // URL.
        if (this.trustedCertificates == null) {
            return apiClient.withBaseUrl(digestUrl);
        } else {
            return new HttpClient.Config()
                    .timeout(timeoutMillis)
                    .certificates(this.trustedCertificates)
                    .baseUrl(digestUrl)
                    .build();
        }
    }

    private static class DigestResponse {
        @SerializedName("digest_value")
        private String digestValue;

        @SerializedName("digest_algorithm")
        private String digestAlgorithm;

        public String getDigestAlgorithm() {
            return digestAlgorithm;
        }

        public String getDigestValue() {
            return digestValue;
        }
    }

    public static class DigestRequest {

        @SerializedName("parameters")
        private CertificateParameters parameters;

        public DigestRequest(X509Certificate certificate) throws Exception {
            parameters = new CertificateParameters(certificate);
        }

        public CertificateParameters getParameters() {
            return parameters;
        }

        public static class CertificateParameters {

            /**
             * Always "x509"; the certificate field holds the DER encoding in base64 with no line
             * breaks.
             */
            @SerializedName("type")
            private String type = "x509";

            @SerializedName("certificate")
            private String certificate;

            public CertificateParameters(X509Certificate certificate) throws Exception {
                this.certificate = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
            }

            public String getCertificate() {
                return certificate;
            }

            public String getType() {
                return type;
            }

        }

    }

}
