/*
 * Builds the eSigP client stack. The constructor creates one ServerDateInterceptor that is shared
 * by the HTTP client and ApiLoader. The HttpClient is built lazily, once, with the timeout, both
 * interceptors and the DataStore's certificates. ApiLoader gets createClient as its factory for
 * base-url clients. loadSignatureData pairs the loaded API description with a client into
 * Endpoints, which turns the description's named resources into typed endpoint objects.
 */
package com.brivelia.identity.esigp.data;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.client.ServerDateInterceptor;
import com.brivelia.identity.discovery.ApiDescription;
import com.brivelia.identity.discovery.ApiLoader;
import com.brivelia.identity.esigp.data.device.DeviceEndpoint;
import com.brivelia.identity.esigp.data.device.DeviceTypeEndpoint;
import com.brivelia.identity.esigp.data.signature.SignatureEndpoint;
import com.brivelia.identity.signing.SignIdentityResource;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.log.Tracer;

import io.reactivex.Single;

import java.net.URL;

public class EsigpRepository {
    private static final String API_VERSION = "v1";

    private DataStore dataStore;
    private long timeout;
    private Gson gson;

    private ApiLoader apiLoader;

    private HttpClient client;
    private DeviceKeyData deviceKeyData;
    private ServerDateInterceptor serverDate;

    public EsigpRepository(DataStore dataStore, String esigpUrl, long timeoutMillis, Gson gson, DeviceKeyData deviceKeyData, Tracer tracer) {
        this.dataStore = dataStore;
        this.timeout = timeoutMillis;
        this.gson = gson;
        this.deviceKeyData = deviceKeyData;
        // One shared instance, so the time values AuthorizationInterceptor reads come from the
        // same interceptor that sits in the client chain and is handed to ApiLoader.
        this.serverDate = new ServerDateInterceptor();

        apiLoader = new ApiLoader(dataStore, esigpUrl, API_VERSION, timeoutMillis, serverDate, this::createClient);
    }

    /**
     * Every derived client starts from the single cached client returned by getHttpClient, with
     * only the base url set from the argument.
     */
    private HttpClient createClient(URL url) throws Exception {
        return getHttpClient().withBaseUrl(url);
    }

    /**
     * Synchronized so that concurrent first calls build only one client. Certificates are read
     * once, at build time, so a later store or clear on the DataStore does not change this cached
     * client.
     */
    public synchronized HttpClient getHttpClient() throws Exception {
        if (client == null) {
            // The server-date interceptor is added before the authorization one, so it comes first
            // in the chain.
            client = new HttpClient.Config()
                .timeout(timeout)
                .addInterceptor(serverDate)
                .addInterceptor(new AuthorizationInterceptor(deviceKeyData, serverDate))
                .certificates(dataStore.getCertificates())
                .build();
        }

        return client;
    }

    public Single<Endpoints> loadSignatureData() {
        // zip waits for both the description and the client, and fails if either of them fails.
        return Single.zip(apiLoader.getDescription(), apiLoader.getClient(), this::createEndpoints);
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    private Endpoints createEndpoints(ApiDescription description, HttpClient client) throws Exception {
        return new Endpoints(client, description, gson);
    }

    /**
     * Adds clear to ApiLoader's trust settings; EsigpCertificateStore wipes its slot here, while
     * ReadOnlyEsigpStore does nothing.
     */
    public interface DataStore extends ApiLoader.TrustSettings {
        void clear();
    }

    /**
     * Each getter looks its resource up by name in the description and builds a fresh endpoint
     * object on every call; the lookup may throw.
     */
    public static class Endpoints {
        private static final String DEVICE_TYPES_PATH = "DeviceTypes";
        private static final String DEVICES_PATH = "Devices";
        private static final String SIGN_IDENTITIES_PATH = "SignIdentities";
        private static final String SIGNATURES_PATH = "Signatures";

        private ApiDescription description;
        private HttpClient client;
        private Gson gson;

        public Endpoints(HttpClient client, ApiDescription description, Gson gson) {
            this.client = client;
            this.description = description;
            this.gson = gson;
        }

        public DeviceTypeEndpoint getDeviceTypes() throws Exception {
            return new DeviceTypeEndpoint(client, description.getResource(DEVICE_TYPES_PATH), gson);
        }

        public DeviceEndpoint getDevices() throws Exception {
            return new DeviceEndpoint(client, description.getResource(DEVICES_PATH), gson);
        }

        public SignIdentityResource getSignIdentities() throws Exception {
            return new SignIdentityResource(client, description.getResource(SIGN_IDENTITIES_PATH), gson);
        }

        public SignatureEndpoint getSignatures() throws Exception {
            return new SignatureEndpoint(client, description.getResource(SIGNATURES_PATH), gson);
        }
    }
}
