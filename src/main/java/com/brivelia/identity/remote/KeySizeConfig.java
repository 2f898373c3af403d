package com.brivelia.identity.remote;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.RsaKeySpec;

/** Configuration of an algorithm given by its key size */
public class KeySizeConfig extends Algorithm {

  /** The size of the key */
  @Keep
  @SerializedName("size")
  private int size;

  /**
   * size stays 0 until it is filled from the "size" field.
   */
  protected KeySizeConfig() {}

  public KeySizeConfig(int size) {
    this.size = size;
  }

  @Override
  public KeyParameters createKeySpec() {
    // Always builds an RSA spec from the size.
    return new RsaKeySpec(size);
  }

  /**
   * Returns the key size
   */
  public int getSize() {
    return size;
  }
}
