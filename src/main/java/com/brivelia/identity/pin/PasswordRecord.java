package com.brivelia.identity.pin;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized password slot: salt, the salted hash and the consecutive failure counter.
 * Kept in secure storage under the key of its password id.
 */
public class PasswordRecord {
  /**
   * These names are the keys of the stored JSON. Renaming one leaves that value unread in records
   * already stored.
   */
  @SerializedName("PWD_SALT")
  private String salt; // Base64 encoded bytes

  @SerializedName("PWD_SECURE")
  private String secureHash; // Base64 encoded bytes

  /**
   * Reads as 0 when the key is absent from the stored record.
   */
  @SerializedName("FAILED_ATTEMPTS")
  private int failedAttempts;

  /** Deserialization constructor. */
  public PasswordRecord() {}

  /**
   * Encodes {@code bytes} as a Base64 string and stores it as the salt. Internally calls
   * {@link android.util.Base64#encodeToString(byte[], int)}
   *
   * @param bytes salt transported as bytes array.
   */
  public void setSalt(byte[] bytes) {
    // getSalt decodes with the same flag.
    this.salt = Base64.encodeToString(bytes, Base64.DEFAULT);
  }

  /**
   * Decodes the Base64 stored string. Internally calls {@link
   * android.util.Base64#decode(String, int)}
   *
   * @return the stored salt transported as byte array, or null if none is stored.
   */
  public byte[] getSalt() {

    return salt == null ? null : Base64.decode(salt, Base64.DEFAULT);
  }

  /**
   * Decodes the Base64 stored encrypted hash string. Internally calls {@link
   * android.util.Base64#decode(String, int)}
   *
   * @return encrypted hash value transported as byte array, or null if none is stored.
   */
  public byte[] getSecureHash() {
    return secureHash == null ? null : Base64.decode(secureHash, Base64.DEFAULT);
  }

  /**
   * Copies the Base64 strings and the counter. Strings are immutable, so the copy shares no
   * mutable state with the source.
   */
  public PasswordRecord(PasswordRecord other) {
    salt = other.salt;
    secureHash = other.secureHash;
    failedAttempts = other.failedAttempts;
  }

  public int getFailedAttempts() {
    return failedAttempts;
  }

  /**
   * Encodes {@code hash} as a Base64 string and stores it as the secure hash.
   *
   * @param hash Hash transported as bytes array.
   */
  public void setSecureHash(byte[] hash) {
    secureHash = Base64.encodeToString(hash, Base64.DEFAULT);
  }

  public void setFailedAttempts(int failedAttempts) {
    this.failedAttempts = failedAttempts;
  }
}
