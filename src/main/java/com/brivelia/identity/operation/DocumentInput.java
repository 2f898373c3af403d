package com.brivelia.identity.operation;

import java.net.URL;
import java.security.cert.X509Certificate;

/**
 * A document whose digest is fetched from a URL when signing.
 */
public interface DocumentInput extends Input {
    URL getDigestUrl();

    /**
     * Anchors trusted for the digest URL; null when the default ones are used.
     */
    X509Certificate[] getTrustedConnectionCertificates();
}
