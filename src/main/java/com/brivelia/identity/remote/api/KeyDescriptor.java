/*
 * Gson model that nests the requested Algorithm under "spec"; parsing picks the Algorithm
 * subclass, and createKeySpec turns it into key parameters.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.remote.Algorithm;

/**
 * A key pair requested by the issuance process.
 */
public class KeyDescriptor
{
    @SerializedName("spec")
    private KeySpec spec;

    public KeySpec getSpec()
    {
        return spec;
    }

    public static class KeySpec
    {
        @SerializedName("algorithm")
        private Algorithm algorithm;

        public Algorithm getAlgorithm()
        {
            return algorithm;
        }
    }
}
