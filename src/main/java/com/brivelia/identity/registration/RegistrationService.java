package com.brivelia.identity.registration;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.remote.api.IdentityEntry;
import com.brivelia.identity.remote.api.RegistrationClient;
import com.brivelia.identity.remote.api.SignatureResponse;
import com.brivelia.identity.remote.api.SynchronizationRequest;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.signing.IdentityId;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.webregistration.api.RegistrationFlow;
import com.brivelia.identity.webregistration.api.RegistrationProvider;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Service containing all logic to register a device and its authentication keypair to the
 * signature provider.
 */
public class RegistrationService implements RegistrationProvider {

    private DeviceKeyData deviceKeyData;
    private RegistrationClient signatureProviderClient;
    private WebViewRegistrationFlow webViewFlow;

    public RegistrationService(DeviceKeyData deviceKeyData, IdentityManagerConfiguration configuration,
                               Gson gson, Tracer tracer) {
        this.deviceKeyData = deviceKeyData;
        this.signatureProviderClient = new RegistrationClient(deviceKeyData,
            configuration.getSignatureProviderUrl(),
            configuration.getSignatureProviderRegistrationPath(),
            configuration.getSignatureProviderTlsAnchorCertificates(),
            configuration.getConnectionTimeout(), gson);
        this.webViewFlow = new WebViewRegistrationFlow(signatureProviderClient,
            deviceKeyData, configuration.getDeviceType(), tracer);
    }

    @Override
    public RegistrationFlow getRegistrationFlow() {
        return webViewFlow;
    }

    /**
     * Returns the {@link RegistrationClient} to interface with the signature provider.
     *
     * @return the client.
     */
    public RegistrationClient getSignatureProviderClient() {
        return signatureProviderClient;
    }

    /**
     * Returns the identities that the signature provider does not report as signed. Any
     * failure in the lookup, the synchronization or the filtering ends the Single with that error.
     */
    @Override
    public Single<List<SignIdentity>> findRegistrations(Collection<SignIdentity> identities) {
        return fetchMissingIdentities(identities);
    }

    private Single<List<SignIdentity>> fetchMissingIdentities(final Collection<SignIdentity> identities) {

        // The services lookup must finish first, because the synchronization call is reached
        // through it. The filter then needs the original identities to compare against the server's
        // reply.
        return signatureProviderClient.getRegistrationServices()
            .flatMap(new Function<RegistrationClient.RegistrationServices, SingleSource<SignatureResponse>>() {
                @Override
                public SingleSource<SignatureResponse> apply(RegistrationClient.RegistrationServices services
                ) throws Exception {
                    return requestSignatures(identities, services);
                }
            })
            .map(new Function<SignatureResponse, Set<IdentityEntry<IdentityId>>>() {
                @Override
                public Set<IdentityEntry<IdentityId>> apply(SignatureResponse signatureResponse
                ) throws Exception {
                    return extractSignedIdentityIds(signatureResponse);
                }
            })
            .map(new Function<Set<IdentityEntry<IdentityId>>, List<SignIdentity>>() {
                @Override
                public List<SignIdentity> apply(Set<IdentityEntry<IdentityId>> signedIds
                ) throws Exception {
                    return excludeKnownIdentities(identities, signedIds);
                }
            });

    }

    private SingleSource<SignatureResponse> requestSignatures(
        Collection<SignIdentity> identities,
        RegistrationClient.RegistrationServices services) throws Exception {

        // The set drops duplicate stored ids, so each one is sent once. The returned list can
        // still hold duplicates, because filtering walks the original collection.
        Set<String> storedIds = new HashSet<>();
        for (SignIdentity identity : identities) {
            storedIds.add(identity.getStoredId());
        }

        // An empty identities collection still sends a request, with an empty id set.
        SynchronizationRequest synchronizationRequest =
            new SynchronizationRequest(deviceKeyData.getDeviceId(), storedIds);

        return services.synchronizationProcesses().createProcess(synchronizationRequest);
    }

    private static Set<IdentityEntry<IdentityId>> extractSignedIdentityIds(SignatureResponse signResp
    ) throws Exception {
        return signResp.getIdentityIds();
    }

    /**
     * Keeps the input order. An identity counts as missing when no signed entry matches its stored
     * id. Empty input gives an empty list.
     */
    private static List<SignIdentity> excludeKnownIdentities(Collection<SignIdentity> identities,
                                                             Set<IdentityEntry<IdentityId>> signedIdentityIds
    ) throws Exception {
        List<SignIdentity> missing = new ArrayList<>();
        for (SignIdentity identity : identities) {
            if (!containsIdentity(signedIdentityIds, identity)) {
                missing.add(identity);
            }
        }
        return missing;
    }

    /**
     * Linear scan per identity, so filtering costs identities × signedIds comparisons.
     */
    private static boolean containsIdentity(Set<IdentityEntry<IdentityId>> signedIds, SignIdentity identity) {
        for (IdentityEntry<IdentityId> signedId : signedIds) {
            if (signedId.getId().equals(identity.getStoredId())) {
                return true;
            }
        }
        return false;
    }

}
