package com.brivelia.identity.signing;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the SignIdentities get endpoint.
 */
public class IdentityResponse {

    @SerializedName("sign_identity")
    private IdentityId signIdentity;

    public IdentityId toIdentityId() {
        return signIdentity;
    }
}
