package com.brivelia.identity.discovery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.client.ServerDateInterceptor;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.net.URL;
import java.security.cert.X509Certificate;

import lib.json.adapter.fields.NullSafeTypeAdapterFactory;
import lib.rx.adapter.SingleSourceAdapter;

/**
 * Bootstraps an HttpClient to communicate with the Identity API.
 * Using the provided URL, certificates and discovery path, it obtains:
 *  - The API description through Discovery
 *  - An HttpClient configured:
 *      - To talk to the endpoint specified in the servicePath field of the API description
 */
public class ApiLoader {
    private Single<ApiDescription> descriptionSingle;
    private Single<HttpClient> clientSingle;

    public ApiLoader(
            TrustSettings trustSettings,
            String discoveryPath,
            String discoveryVersion,
            long timeoutMillis,
            ServerDateInterceptor serverDateInterceptor,
            ClientFactory clientFactory
    ) {
        // Both Singles are lazy: nothing is built or fetched until subscribed. fromCallable turns
        // failures in reading certificates or parsing the URL into errors on the Single instead of
        // exceptions from this constructor.
        this.descriptionSingle = Single
                .fromCallable(() -> createFetcher(timeoutMillis, serverDateInterceptor, trustSettings, discoveryPath, discoveryVersion))
                .flatMap(ApiLoader::fetchDescription)
                .compose(ApiLoader::wrapDescription);

        // The API client is built for the discovered rootUrl plus servicePath; its settings come
        // from clientFactory, not from the discovery client.
        this.clientSingle = descriptionSingle
                .map(description -> createClient(clientFactory, description))
                .compose(ApiLoader::wrapClient);
    }

    private static ResourceFetcher createFetcher(
            long timeoutMillis,
            ServerDateInterceptor serverDateInterceptor,
            TrustSettings trustSettings,
            String discoveryPath,
            String discoveryVersion
    ) throws Exception {
        // Used only for discovery. A timeoutMillis of -1 keeps OkHttp defaults; null certificates
        // keep platform trust; a malformed URL throws MalformedURLException.
        HttpClient httpClient = new HttpClient
                .Config()
                .timeout(timeoutMillis)
                .addInterceptor(serverDateInterceptor)
                .certificates(trustSettings.getCertificates())
                .baseUrl(new URL(trustSettings.getUrl()))
                .build();

        return new ResourceFetcher(httpClient, createGson(), discoveryPath, discoveryVersion);
    }

    /**
     * HTML escaping is off, so characters such as < > & = are written literally instead of as
     * Unicode escapes.
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
                .create();
    }

    private static SingleSource<ApiDescription> wrapDescription(Single<ApiDescription> source) {
        return new SingleSourceAdapter<>(source);
    }

    private static SingleSource<HttpClient> wrapClient(Single<HttpClient> source) {
        return new SingleSourceAdapter<>(source);
    }

    private static SingleSource<ApiDescription> fetchDescription(ResourceFetcher fetcher) throws Exception {
        return fetcher.fetch();
    }

    private static HttpClient createClient(ClientFactory clientFactory, ApiDescription description) throws Exception {
        return clientFactory.create(description.buildUrl());
    }

    /**
     * Obtains the certificates and the Identity endpoint which are used to create the HttpClient.
     */
    public interface TrustSettings {
        /**
         * Obtains the certificates to trust the server.
         *
         * @return The list of trusted certificates as an X509Certificate array.
         */
        X509Certificate[] getCertificates() throws Exception;

        /**
         * Returns the URL to connect to the endpoint that provides discovery paths.
         */
        String getUrl();
    }

    public static class TrustConfig
            implements TrustSettings {

        private String url;
        private X509Certificate[] certificates;

        /**
         * Keeps the array reference as given; later changes to it by the caller are seen here.
         */
        public TrustConfig(String url, X509Certificate[] certificates) {
            this.url = url;
            this.certificates = certificates;
        }

        @Override
        public X509Certificate[] getCertificates() {
            return certificates;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    public interface ClientFactory {
        HttpClient create(URL baseUrl) throws Exception;
    }

    public Single<HttpClient> getClient() {
        return clientSingle;
    }

    public Single<ApiDescription> getDescription() {
        return descriptionSingle;
    }
}
