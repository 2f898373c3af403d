package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * This class represents a request made to the registration process with a pop claim.
 *
 * <p>It may be serialized using Gson into a JSON document with the format accepted by the server.
 *
 */
public class PopRequest
{
    /**
     * Unlike PutPopRequest, this type carries no action member; it only wraps the claim under
     * "pop".
     */
    @Keep
    @SerializedName("pop")
    private PopDetails pop;

    public PopDetails getPop()
    {
        return pop;
    }

    /**
     * Creates a PopRequest with the given pop claim.
     *
     * @param pop The pop claim to send.
     */
    public PopRequest(PopDetails pop)
    {
        this.pop = pop;
    }

    /**
     * Claim fields are serialized under snake_case names; all four are stored as given, with no
     * check for null or format.
     */
    public static class PopDetails
    {
        @Keep
        @SerializedName("sign_identity_id")
        private String signIdentityId;
        @Keep
        @SerializedName("public_key")
        private String publicKey;
        @Keep
        @SerializedName("digest")
        private String digest;
        @Keep
        @SerializedName("signature_algorithm")
        private String signatureAlgorithm;

        /**
         * The argument order is id, public key, digest, algorithm; all four are Strings, so a swap
         * still compiles.
         */
        public PopDetails(String signIdentityId, String publicKey, String digest, String signatureAlgorithm)
        {
            this.signIdentityId = signIdentityId;
            this.publicKey = publicKey;
            this.digest = digest;
            this.signatureAlgorithm = signatureAlgorithm;
        }

        public String getDigest()
        {
            return digest;
        }

        public String getPublicKey()
        {
            return publicKey;
        }

        public String getSignIdentityId()
        {
            return signIdentityId;
        }

        public String getSignatureAlgorithm()
        {
            return signatureAlgorithm;
        }
    }
}
