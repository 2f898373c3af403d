/*
 * Holds the CD2_MESSAGE permission name as a constant string.
 */
package com.brivelia.mobileid;

public final class Manifest {
  public static final class permission {
    public static final String CD2_MESSAGE = ".utils.permission.CD2_MESSAGE";
  }
}
