package com.brivelia.identity.esigp.data;

import com.brivelia.identity.discovery.ApiLoader;

import java.security.cert.X509Certificate;

/**
 * URL and certificates are fixed at construction and never persisted, so clear leaves them in
 * place.
 */
public class ReadOnlyEsigpStore extends ApiLoader.TrustConfig implements EsigpRepository.DataStore {
    /**
     * Create trusted store with esigp url and the certificates to trust.
     * @param esigpUrl the url of eSigP's api.
     * @param certificates the list of trusted certificates.
     */
    public ReadOnlyEsigpStore(String esigpUrl, X509Certificate[] certificates) {
        super(esigpUrl, certificates);
    }

    @Override
    public void clear() {
        // Nothing is stored by this class, so there is nothing to clear
    }
}
