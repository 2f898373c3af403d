package com.brivelia.identity.remote;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.EcKeySpec;
import com.brivelia.identity.keystore.KeyParameters;

/** Configuration of the EC algorithm */
public class EcCurveConfig extends Algorithm {

  /** The name of the EC curve */
  @Keep
  @SerializedName("named_curve")
  private String namedCurve;

  /**
   * Leaves namedCurve null until it is filled from the "named_curve" field.
   */
  protected EcCurveConfig() {}

  public EcCurveConfig(String namedCurve) {
    this.namedCurve = namedCurve;
  }

  @Override
  public KeyParameters createKeySpec() {
    // Passes the curve name through unchanged, null included.
    return new EcKeySpec(namedCurve);
  }

  /** Returns the name of the EC curve */
  public String getNamedCurve() {
    return namedCurve;
  }
}
