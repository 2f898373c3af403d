package com.brivelia.identity.remote.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The registration page to open, the scheme that ends it and the TLS anchors (Base64 DER) for it.
 */
public class RegistrationRedirect {

  @SerializedName("page_url")
  private String pageUrl;

  @SerializedName("redirect_scheme")
  private String redirectScheme;

  @SerializedName("tls_anchors")
  private List<String> tlsAnchors;

  public String getPageUrl() {
    return pageUrl;
  }

  public String getRedirectScheme() {
    return redirectScheme;
  }

  public List<String> getTlsAnchors() {
    return tlsAnchors;
  }
}
