package com.brivelia.identity.client;

import com.google.gson.annotations.SerializedName;

/**
 * The sign-identities group issued by a finished issuance process.
 */
public class SignIdentitiesGroup {
    @SerializedName("id")
    private String identityId;

    public String getIdentityId() {
        return identityId;
    }
}
