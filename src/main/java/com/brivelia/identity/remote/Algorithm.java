package com.brivelia.identity.remote;

import com.brivelia.identity.keystore.KeyParameters;

/**
 * Key algorithm requested by the server for a key pair. The subclass is chosen from a
 * discriminator field when parsing.
 */
public abstract class Algorithm {

  /** Returns the parameters to generate a key pair of this algorithm */
  public abstract KeyParameters createKeySpec();
}
