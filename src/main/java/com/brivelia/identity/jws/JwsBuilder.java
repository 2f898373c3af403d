/*
 * Builds a compact JWS string from a header and a claims set, both JSONObject subclasses with
 * typed accessors for standard keys. Callers fill the header and payload through the getters, then
 * call serialize. serialize lets the signer set alg and iss, base64url-encodes each JSON segment,
 * signs "header.payload" and appends the base64url signature. Because serialize writes alg and iss
 * into the held objects, a second call with another signer overwrites both values.
 */
package com.brivelia.identity.jws;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SignatureException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder for JSON Web Signature.
 */
public class JwsBuilder {

    private final Header header;
    private final Claims payload;

    public JwsBuilder() {
        header = new Header();
        payload = new Claims();
    }

    public Header getHeader() {
        return header;
    }

    public Claims getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Debug form showing the unencoded JSON, not the wire format.
        return "header\n" + header.toString() + "\npayload\n" + payload.toString();
    }

    public String serialize(JwtSigner signer) throws JSONException, SignatureException {
        // These overwrite any alg or iss set earlier, so the signer is always the source of both.
        header.setAlgorithm(signer.getAlgorithm());
        payload.setIssuer(signer.getIssuer());
        // The signing input is the two encoded segments joined by a dot; the signature covers
        // exactly these bytes, so the output must reuse this same string.
        String stringToSign = encodeSegment(header) + "." + encodeSegment(payload);
        byte[] signature = signer.sign(stringToSign.getBytes(StandardCharsets.UTF_8));
        // URL_SAFE with NO_PADDING and NO_WRAP gives base64url with no '=' and no line breaks, as
        // the compact form needs; a 32-byte HS256 MAC becomes 43 characters.
        return stringToSign + "." + Base64.encodeToString(signature,
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Keeps the given objects rather than copying them, so serialize mutates the caller's header
     * and claims.
     */
    public JwsBuilder(final Header header, final Claims payload) {
        this.header = header;
        this.payload = payload;
    }

    private String encodeSegment(JSONObject segment) {
        return Base64.encodeToString(segment.toString()
                .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static class Header extends JSONObject {

        public static final String KEY_ALGORITHM = "alg";
        public static final String KEY_TYPE = "typ";

        /**
         * getString throws JSONException when the key is absent, so reading alg before serialize
         * or setAlgorithm fails.
         */
        public final String getAlgorithm() throws JSONException {
            return super.getString(KEY_ALGORITHM);
        }

        public final String getType() throws JSONException {
            return super.getString(KEY_TYPE);
        }

        public Header setAlgorithm(String algorithm) throws JSONException {
            super.put(KEY_ALGORITHM, algorithm);
            return this;
        }

        public Header setType(String type) throws JSONException {
            super.put(KEY_TYPE, type);
            return this;
        }

        @Override
        public Header clone() throws CloneNotSupportedException {
            return (Header) super.clone();
        }

        /**
         * The covariant return keeps chained puts typed as Header.
         */
        @Override
        public Header put(String name, Object value) throws JSONException {
            return (Header) super.put(name, value);
        }

    }

    public static class Claims extends JSONObject {

        public static final String KEY_ISSUED_AT = "iat";
        public static final String KEY_ISSUER = "iss";
        public static final String KEY_NONCE = "nonce";

        /**
         * getLong throws JSONException when iat is absent or not numeric.
         */
        public final Long getIssuedAt() throws JSONException {
            return super.getLong(KEY_ISSUED_AT);
        }

        public final String getIssuer() throws JSONException {
            return super.getString(KEY_ISSUER);
        }

        public final Object getNonce() throws JSONException {
            return super.getString(KEY_NONCE);
        }

        public Claims setIssuedAt(Long issuedAt) throws JSONException {
            return (Claims) super.put(KEY_ISSUED_AT, issuedAt);
        }

        public Claims setNonce(String nonce) throws JSONException {
            return (Claims) super.put(KEY_NONCE, nonce);
        }

        @Override
        public Claims clone() throws CloneNotSupportedException {
            return (Claims) super.clone();
        }

        @Override
        public Claims put(String name, Object value) throws JSONException {
            return (Claims) super.put(name, value);
        }

        public Claims setIssuer(String issuer) throws JSONException {
            return (Claims) super.put(KEY_ISSUER, issuer);
        }

    }

}
