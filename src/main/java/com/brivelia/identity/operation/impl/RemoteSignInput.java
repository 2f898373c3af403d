/*
 * Builds the signature for an operation by first fetching a signature profile and then handing it,
 * with the chosen digest, to a SignRequestBuilder. The constructor fixes the profile URL, the
 * optional requested digest and the builder. sign issues a GET to the profile URL and reads its
 * "signature_profile" object. It then resolves the digest and asks HashAlgorithms for the
 * signature algorithm that matches the private key's algorithm. The result pairs that algorithm
 * name with the signed request body.
 */
package com.brivelia.identity.operation.impl;

import com.brivelia.identity.internal.rx.RxFunctions;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.signing2.CertificateKeyPair;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RemoteSignInput extends OperationInput {

    private static final String DIGEST_ALGORITHM_KEY = "digest_algorithm";

    private HttpClient httpClient;
    private Gson gson;
    private URL profileUrl;
    private String digestAlgorithm;
    private SignRequestBuilder requestBuilder;

    public RemoteSignInput(HttpClient httpClient, Gson gson, String deviceType, OperationDescriptor request, Map<String, Object> serviceData, byte[] data) throws Exception {
        super(request.getParameters());
        this.httpClient = httpClient;
        this.gson = gson;
        // The {device_type} placeholder is replaced by the URL-encoded deviceType. For example, "a
        // b" becomes "a+b".
        this.profileUrl = new URL(request.getProfileUrlTemplate().replace("{device_type}", URLEncoder.encode(deviceType, "UTF-8")));

        // This may be null when the operation names no digest. In that case resolveDigestAlgorithm
        // falls back to the profile's default.
        this.digestAlgorithm = com.brivelia.identity.core.util.MapUtils.getTyped(request.getParameters(), DIGEST_ALGORITHM_KEY, String.class);
        // One builder is created per input, and every later sign call on this input reuses it.
        this.requestBuilder = new SignRequestBuilder(request, serviceData, data);
    }

    @Override
    public Single<SignatureResult> sign(CertificateKeyPair key) {
        // The same base-URL client is passed to parseProfile, so the response is checked by the
        // client that sent the request.
        HttpClient httpClient = this.httpClient.withBaseUrl(profileUrl);

        // subscribeOn puts the GET and the profile parsing on the io scheduler. buildSignResult
        // then runs on the thread that delivered the parsed profile, so the XML signing also
        // happens off the main thread.
        return httpClient.send("GET")
                         .map(RxFunctions.wrap(r -> parseProfile(httpClient, r)))
                         .subscribeOn(Schedulers.io())
                         .map(p -> buildSignResult(key, p));
    }

    @Override
    public String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    private Map parseProfile(HttpClient httpClient, Response response) throws Exception {
        // The response is checked before its body is read, so a failing status is reported by
        // checkResponse rather than surfacing as a JSON parse error.
        httpClient.checkResponse(response);

        ProfileResponse profile = gson.fromJson(response.body().string(), ProfileResponse.class);
        return profile.getSignatureProfile();
    }

    private SignatureResult buildSignResult(CertificateKeyPair key, Map signatureProfile) throws Exception {
        String digest = resolveDigestAlgorithm(signatureProfile);
        // The signature algorithm comes from the resolved digest's row and the private key's
        // algorithm name. With an RSA key this is the row's rsa- entry.
        return new SignatureResult(HashAlgorithms.getSignatureAlgorithm(digest, key.getPrivateKey().getAlgorithm()),
                                   requestBuilder.buildRequestBody(key, digest, signatureProfile));
    }

    /**
     * The operation's own digest_algorithm parameter takes priority over the profile's
     * default_digest_algorithm. If neither is present, an InternalException names digest_algorithm
     * as the mandatory value.
     */
    private String resolveDigestAlgorithm(Map<String, Object> signatureProfile) throws Exception {
        if (digestAlgorithm != null) {
            return digestAlgorithm;
        }
        else {
            String digest = com.brivelia.identity.core.util.MapUtils.getTyped(signatureProfile, "default_digest_algorithm", String.class);
            if (digest != null) {
                return digest;
            }
        }

        throw new InternalException(new HashMap<String, Object>() {{
            put("mandatoryValue", DIGEST_ALGORITHM_KEY);
        }});
    }

    /**
     * Gson target that keeps only the signature_profile object of the profile response and ignores
     * any other fields.
     */
    private static class ProfileResponse {
        @SerializedName("signature_profile")
        private Map<String, Object> signatureProfile;

        public Map<String, Object> getSignatureProfile() {
            return signatureProfile;
        }
    }
}
