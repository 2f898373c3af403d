/*
 * Records the registration process URL in its toExternalForm text, so the JSON holds a plain
 * string rather than a URL object.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class RegistrationProcessWebViewEndTrace extends JsonTrace {
    @SerializedName("registration_process_url")
    private String registrationProcessUrl;

    public RegistrationProcessWebViewEndTrace(URL registrationProcessUrl) {
        this.registrationProcessUrl = registrationProcessUrl.toExternalForm();
    }
}
