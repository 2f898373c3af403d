/*
 * Pairs a signature identifier with the selected identity alias, written as signature_id and
 * alias.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class SignatureSignIdentitySelectedTrace extends JsonTrace {
    @SerializedName("signature_id")
    private String signatureId;
    @SerializedName("alias")
    private String alias;

    public SignatureSignIdentitySelectedTrace(String signatureId, String alias) {
        this.signatureId = signatureId;
        this.alias = alias;
    }
}
