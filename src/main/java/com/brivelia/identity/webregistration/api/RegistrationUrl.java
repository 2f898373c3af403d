/*
 * Holds a registration address as a string that Gson maps from the JSON field "URL". getUrl parses
 * it on every call and throws if the string is null or malformed.
 */
package com.brivelia.identity.webregistration.api;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class RegistrationUrl {

  @SerializedName("URL")
  private String url;

  public RegistrationUrl() {
    // Default constructor.
  }

  public URL getUrl() throws Exception {
    return new URL(url);
  }

  public void setUrl(String value) {
    this.url = value;
  }

  public RegistrationUrl(String value) {
    this.url = value;
  }

  public RegistrationUrl(RegistrationUrl other) {
    this.url = other.url;
  }
}
