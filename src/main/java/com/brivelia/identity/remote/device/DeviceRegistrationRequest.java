/*
 * Registration body that Gson writes as JSON, under the names given by each `SerializedName`
 * annotation.
 */
package com.brivelia.identity.remote.device;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DeviceRegistrationRequest {

  /** Device identifier */
  @Keep
  @SerializedName("device_id")
  private String deviceId;

  /** Authorization key */
  @Keep
  @SerializedName("authorization_key")
  private String authorizationKey;

  /** Certificate requests by name */
  @Keep
  @SerializedName("cert_requests")
  private Map<String, String> certRequests;


  /**
   * The `csrs` map is kept as passed in and written under "cert_requests", with certificate
   * requests keyed by name.
   */
  public DeviceRegistrationRequest(
      String deviceId, String authorizationKey, Map<String, String> csrs) {
    this.deviceId = deviceId;
    this.authorizationKey = authorizationKey;
    this.certRequests = csrs;
  }
}
