/*
 * Persists the eSigP url and a list of encoded root certificates in one SecureStorage slot,
 * serialized through the Gson-annotated CachedData and DataPayload wrappers, and serves this trust
 * data to EsigpRepository. getCertificates merges the built-in certificates given at construction
 * with the decoded stored ones, but refuses when no url is stored. clear wipes the slot and
 * records a deletion trace.
 */
package com.brivelia.identity.esigp.data;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.esigp.UnableToObtainDataFromEsigpException;
import com.brivelia.identity.impl.log.RegistrationDataDeletionTrace;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.log.Tracer;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsigpCertificateStore implements EsigpRepository.DataStore {
    private static final String CACHE_KEY = "ESigPData_TAG";

    private SecureStorage.SecureSlot<CachedData> cache;
    private Tracer tracer;
    private List<X509Certificate> certificates;

    public EsigpCertificateStore(SecureStorage secureStorage, Tracer tracer, X509Certificate[] builtInCerts) {
        this.cache = secureStorage.getSlot(CACHE_KEY, CachedData.class);
        this.tracer = tracer;
        // Arrays.asList gives a fixed-size view backed by the array, which is why getCertificates
        // copies it into a new ArrayList before adding to it.
        certificates = Arrays.asList(builtInCerts);
    }

    /**
     * Overwrites the whole slot, so the url and the root certificates are always replaced
     * together.
     */
    public void store(String esigpUrl, List<String> rootCerts) {
        cache.set(new CachedData(esigpUrl, rootCerts));
    }

    @Override
    public String getUrl() {
        return cache.get().getUrl();
    }

    @Override
    public void clear() {
        cache.clear();
        tracer.trace(new RegistrationDataDeletionTrace());
    }

    @Override
    public X509Certificate[] getCertificates() throws Exception {
        // A slot with no url, because it was never stored or was cleared, counts as having no
        // eSigP data, so the built-in certificates alone are not returned in that case.
        if (cache.get().getUrl() == null) {
            throw new UnableToObtainDataFromEsigpException();
        }

        List<X509Certificate> certs = new ArrayList<>(certificates);
        List<String> rootCerts = cache.get().getRootCerts();
        // Null root certs yields only the built-in certificates. For example, 2 built-in and 3
        // stored certificates give an array of 5, with the built-in ones first.
        if (rootCerts != null) {
            certs.addAll(Arrays.asList(CertificateDecoder.decode(rootCerts)));
        }

        return certs.toArray(new X509Certificate[certs.size()]);
    }

    /**
     * Stored JSON shape is {"DATA":{"url":...,"root_certs":[...]}}; the no-argument constructors
     * let Gson create these objects when reading the slot back.
     */
    private static class CachedData {
        @SerializedName("DATA")
        private DataPayload data;

        public CachedData() {}

        public CachedData(String url, List<String> rootCerts) {
            data = new DataPayload(url, rootCerts);
        }

        public String getUrl() {
            // A missing payload yields null instead of a NullPointerException, which
            // getCertificates then treats as "no url".
            return data != null ? data.getUrl() : null;
        }

        public List<String> getRootCerts() {
            return data != null ? data.getRootCerts() : null;
        }

        public static class DataPayload {
            @SerializedName("url")
            private String url;

            @SerializedName("root_certs")
            private List<String> rootCerts;

            public DataPayload() {}

            public DataPayload(String url, List<String> rootCerts) {
                this.url = url;
                this.rootCerts = rootCerts;
            }

            public String getUrl() {
                return url;
            }

            public List<String> getRootCerts() {
                return rootCerts;
            }
        }
    }
}
