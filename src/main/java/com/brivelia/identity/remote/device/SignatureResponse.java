package com.brivelia.identity.remote.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Result of a device registration: the eSigP account, the issued sign identities by key name and
 * the URL to confirm the registration.
 */
public class SignatureResponse {

  @SerializedName("esigp_account")
  private EsigpAccount esigpAccount;

  @SerializedName("identity_references")
  private Map<String, String> identityReferences;

  @SerializedName("confirmation_url")
  private String confirmationUrl;

  public EsigpAccount getEsigpAccount() {
    return esigpAccount;
  }

  public Map<String, String> getIdentityReferences() {
    return identityReferences;
  }

  public String getConfirmationUrl() {
    return confirmationUrl;
  }

  public static class EsigpAccount {

    @SerializedName("id")
    private String id;

    @SerializedName("secret")
    private List<String> secret;

    public String getId() {
      return id;
    }

    public List<String> getSecret() {
      return secret;
    }
  }
}
