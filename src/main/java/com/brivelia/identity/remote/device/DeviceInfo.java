package com.brivelia.identity.remote.device;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.remote.Algorithm;

import java.util.Map;

/**
 * The keys to generate, by name, and where to send the registration.
 */
public class DeviceInfo {

  @SerializedName("algorithms")
  private Map<String, Algorithm> algorithms;

  @SerializedName("registration_url")
  private String registrationUrl;

  public Map<String, Algorithm> getAlgorithms() {
    return algorithms;
  }

  public String getRegistrationUrl() {
    return registrationUrl;
  }
}
