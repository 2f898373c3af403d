package com.brivelia.identity.remote.api;

import com.google.gson.Gson;

import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.client.ServerDateInterceptor;
import com.brivelia.identity.discovery.ApiDescription;
import com.brivelia.identity.discovery.ApiLoader;
import com.brivelia.identity.esigp.data.AuthorizationInterceptor;
import com.brivelia.identity.remote.HttpClientSettings;
import com.brivelia.identity.secure.storage.DeviceKeyData;

import io.reactivex.Single;

import java.net.URL;
import java.security.cert.X509Certificate;

/**
 * Loads the server's API description and builds registration services whose HTTP clients carry the
 * server date and authorization interceptors.
 */
public class RegistrationClient extends HttpClientSettings
{
    /**
     * Passed to ApiLoader to select which version of the API description is loaded.
     */
    private final static String API_VERSION = "v2";
    private Gson gson;
    private com.brivelia.identity.secure.storage.DeviceKeyData deviceKeyData;
    private ApiLoader apiLoader;
    /**
     * One instance is shared: ApiLoader receives it, buildClient adds it to every client, and
     * each AuthorizationInterceptor is given the same object.
     */
    private ServerDateInterceptor dateInterceptor;

    public RegistrationClient(DeviceKeyData deviceKeyData, String rootUrl, String servicePath, X509Certificate[] trustedCertificates, long connectionTimeout, Gson gson)
    {
        super(trustedCertificates, connectionTimeout);
        this.deviceKeyData = deviceKeyData;
        this.gson = gson;
        this.dateInterceptor = new ServerDateInterceptor();
        // ApiLoader is given buildClient as its client factory, so every client it hands out
        // carries both interceptors.
        this.apiLoader = new ApiLoader(new ApiLoader.TrustConfig(rootUrl, trustedCertificates), servicePath, API_VERSION, connectionTimeout, dateInterceptor,
                url -> buildClient(url));
    }

    /**
     * Gives access to the registration services listed in the server's API description.
     */
    public class RegistrationServices
    {
        /**
         * These must match resource names in the loaded API description, because getResource looks
         * services up by them.
         */
        private final static String registrationApplicationsName = "RegistrationApplications",
                signIdentitiesGroupsName = "SignIdentitiesGroups",
                issuanceProcessesName = "IssuanceProcesses",
                synchronizationProcessesName = "SynchronizationProcesses";

        private HttpClient client;
        private ApiDescription endpoints;

        public RegistrationServices(HttpClient client, ApiDescription endpoints)
        {
            this.client = client;
            this.endpoints = endpoints;
        }

        /**
         * Builds an IssuanceProcessFactory object.
         *
         * @return The IssuanceProcessFactory that connects to issuance processes at the server.
         */
        public IssuanceProcessFactory issuanceProcesses() throws Exception
        {
            // Each call builds a new service object over the shared HttpClient.
            return new IssuanceProcessFactory(
                    client, endpoints.getResource(issuanceProcessesName), gson);
        }

        /**
         * Builds a RegistrationApplicationService object.
         *
         * @return The RegistrationApplicationService that allows to query the registration applications for a given device type.
         */
        public RegistrationApplicationService registrationApplications() throws Exception
        {
            return new RegistrationApplicationService(
                    client, endpoints.getResource(registrationApplicationsName), gson);
        }

        /**
         * Builds a SignIdentitiesGroupService object.
         *
         * @return The SignIdentitiesGroupService that allows the client to list it's signGroups and signIdentities.
         */
        public SignIdentitiesGroupService signIdentitiesGroups() throws Exception
        {
            return new SignIdentitiesGroupService(
                    client, endpoints.getResource(signIdentitiesGroupsName), gson);
        }

        /**
         * Builds a SynchronizationProcessService object.
         *
         * @return The SynchronizationProcessService that allows the client to start a synchronization process at the serverside.
         */
        public SynchronizationProcessService synchronizationProcesses() throws Exception
        {
            return new SynchronizationProcessService(
                    client, endpoints.getResource(synchronizationProcessesName), gson);
        }
    }

    /**
     * Creates a RegistrationServices instance with the configured settings.
     *
     * @return A RegistrationServices instance.
     */
    public Single<RegistrationServices> getRegistrationServices()
    {
        // zip emits only when both the description and the client arrive; if either fails, the
        // result fails and no services are built.
        return Single.zip(apiLoader.getDescription(), apiLoader.getClient(), (desc, client)->createServices(desc, client));
    }

    /**
     * Creates a RegistrationServices instance with the configured settings.
     *
     * @return A RegistrationServices instance.
     */
    private RegistrationServices createServices(ApiDescription desc, HttpClient client) throws Exception
    {
        return new RegistrationServices(client, desc);
    }

    /**
     * Builds an HttpClient for the given base URL with the server date and authorization interceptors.
     *
     * @param baseUrl The base URL for the requests to be made.
     * @return The HttpClient.
     */
    private HttpClient buildClient(URL baseUrl) throws Exception
    {
        // A new AuthorizationInterceptor is built for each client, and each one shares
        // deviceKeyData and the date interceptor.
        AuthorizationInterceptor authorization = new AuthorizationInterceptor(deviceKeyData, dateInterceptor);
        return newClientBuilder()
                .addInterceptor(dateInterceptor)
                .addInterceptor(authorization)
                .baseUrl(baseUrl)
                .build();
    }
}
