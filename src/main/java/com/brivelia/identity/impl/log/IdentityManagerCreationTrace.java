/*
 * Records the device and identities keystore policies and the registration protocol version, each
 * as its toString text, under snake_case JSON keys.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;

public class IdentityManagerCreationTrace extends JsonTrace {
    @SerializedName("device_keystore_policy")
    private String deviceKeystorePolicy;
    @SerializedName("identities_keystore_policy")
    private String identitiesKeystorePolicy;
    @SerializedName("registration_protocol_version")
    private String registrationProtocolVersion;

    public IdentityManagerCreationTrace(KeystorePolicy deviceKeystorePolicy, KeystorePolicy identitiesKeystorePolicy, RegistrationProtocolVersion registrationProtocolVersion) {
        // Each argument is dereferenced here, so a null policy or version throws
        // NullPointerException instead of being logged as null.
        this.deviceKeystorePolicy = deviceKeystorePolicy.toString();
        this.identitiesKeystorePolicy = identitiesKeystorePolicy.toString();
        this.registrationProtocolVersion = registrationProtocolVersion.toString();
    }
}
