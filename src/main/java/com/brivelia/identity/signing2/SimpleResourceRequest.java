/*
 * Holds a URL and returns it unchanged as a ResourceRequest.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.identity.ResourceRequest;

public class SimpleResourceRequest implements ResourceRequest {

    private String url;

    public SimpleResourceRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
