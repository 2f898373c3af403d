/*
 * Holds metadata for a stored key in a Gson-serializable form: keystore name, key type, algorithm
 * size, labels and the Base64 public key. The JSON property names are the constants below. The
 * constructors either take type and size as given, derive them from an RSA or EC key spec and
 * optionally add the encoded public key, or copy another descriptor.
 */
package com.brivelia.identity.secure.storage;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.EcKeySpec;
import com.brivelia.identity.keystore.KeyOptions;
import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.RsaKeySpec;
import com.brivelia.identity.keystore.UnsupportedKeyException;

import java.security.PublicKey;
import java.util.HashSet;
import java.util.Set;

public class KeyDescriptor {
    private static final String LABELS_NAME = "labels";
    private static final String PUBLIC_KEY_NAME = "public_key";
    private static final String KEYSTORE_NAME = "keystore";

    private static final String TYPE_NAME = "type";
    private static final String ALGORITHM_SIZE_NAME = "algorithm_size";


    @SerializedName(PUBLIC_KEY_NAME)
    private String publicKey;
    @SerializedName(KEYSTORE_NAME)
    private String keystore;
    @SerializedName(LABELS_NAME)
    private Set<String> labels;
    @SerializedName(TYPE_NAME)
    private String type;
    @SerializedName(ALGORITHM_SIZE_NAME)
    private String algorithmSize;

    /**
     * Leaves every field null.
     */
    public KeyDescriptor(){}

    public String getKeystore(){return keystore;}

    public Set<String> getLabels(){return labels;}

    public String getPublicKey(){return publicKey;}

    /**
     * Type and size are stored as given, without any check; publicKey and labels stay null.
     */
    public KeyDescriptor(KeyOptions options, String type, String algorithmSize){
        this.keystore = options.getKeystore();
        this.type = type;
        this.algorithmSize = algorithmSize;
    }

    public void setLabels(Set<String> labels) {
        this.labels = labels;
    }

    public void setAlgorithmSize(String size) {
        this.algorithmSize = size;
    }

    /**
     * An RsaKeySpec's integer size becomes a string, so 2048 becomes "2048". An EcKeySpec supplies
     * its size string directly. Any other parameter type throws UnsupportedKeyException. Labels
     * and publicKey stay null.
     */
    public KeyDescriptor(KeyParameters keyParameters, KeyOptions options) throws Exception{
        this.keystore = options.getKeystore();
        if(keyParameters instanceof RsaKeySpec){
            this.type = "RSA";
            this.algorithmSize = String.valueOf(((RsaKeySpec) keyParameters).getKeySize());
        }else if(keyParameters instanceof EcKeySpec){
            this.type = "EC";
            this.algorithmSize = ((EcKeySpec) keyParameters).getAlgorithmSize();
        }else{
            throw new UnsupportedKeyException(keyParameters.getClass());
        }
    }

    public KeyDescriptor(KeyParameters keyParameters, KeyOptions options, PublicKey publicKey) throws Exception{
        this(keyParameters, options);
        // The key's standard encoded bytes are Base64-encoded without line breaks, so the value is
        // one unbroken string.
        this.publicKey = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Labels are copied into a new HashSet, so editing the copy's set leaves the source untouched;
     * a null set stays null. The remaining fields are strings and are shared.
     */
    public KeyDescriptor(KeyDescriptor keyDescriptor) {
        this.labels = keyDescriptor.labels == null ? null : new HashSet<>(keyDescriptor.labels);
        this.publicKey = keyDescriptor.publicKey;
        this.keystore = keyDescriptor.keystore;
        this.type = keyDescriptor.type;
        this.algorithmSize = keyDescriptor.algorithmSize;
    }
}
