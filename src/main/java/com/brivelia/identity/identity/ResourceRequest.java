/*
 * A web view resource request, reduced to its URL.
 */
package com.brivelia.identity.identity;

public interface ResourceRequest {
    String getUrl();
}
