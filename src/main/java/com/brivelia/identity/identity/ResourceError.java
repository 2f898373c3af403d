/*
 * A failed web view load, given as a numeric code and a text description.
 */
package com.brivelia.identity.identity;

public interface ResourceError {
    int getErrorCode();
    String getDescription();
}
