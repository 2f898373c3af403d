package com.brivelia.identity.core;

import android.content.Context;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.esigp.data.ReadOnlyEsigpStore;
import com.brivelia.identity.webregistration.api.RegistrationProvider;
import com.brivelia.identity.registration.RegistrationService;
import com.brivelia.identity.serialization.GsonProvider;
import com.brivelia.identity.impl.store.upgrade.NotVersionedUpgrades;
import com.brivelia.identity.impl.store.upgrade.unversioned.MigrateIdentitiesWithoutId;

/**
 * Factoría de componentes que utilizan el protocolo v2 de registro y sign.
 */
public class ProtocolV2Components extends IdentityComponents {

    public ProtocolV2Components(Context context, IdentityManagerConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected EsigpRepository createEsigpRepository() {

        // Unlike v1, this store takes only the configured URL and anchors, not the shared secure
        // storage.
        ReadOnlyEsigpStore certificateStore = new ReadOnlyEsigpStore(
                getConfiguration().getSignatureProviderUrl(),
                getConfiguration().getSignatureProviderTlsAnchorCertificates()
        );

        return new EsigpRepository(certificateStore, getConfiguration().getSignatureProviderDiscoveryPath(),
                getConfiguration().getConnectionTimeout(), getGson(), getDeviceKeyData(),
                getConfiguration().getTracer());
    }

    @Override
    protected Gson createGson() {
        return GsonProvider.createGson();
    }

    @Override
    protected RegistrationProvider createRegistrationProvider() {
        // Unlike the v1 provider, this one takes no eSigP repository.
        return new RegistrationService(
                getDeviceKeyData(),
                getConfiguration(),
                getGson(),
                getConfiguration().getTracer());
    }

    @Override
    protected NotVersionedUpgrades createUpgrader() {
        // The cast holds only while createRegistrationProvider() above returns a RegistrationService.
        // Any other type throws ClassCastException the first time the store is built.
        return new NotVersionedUpgrades(
                getConfiguration().getTracer(),
                new MigrateIdentitiesWithoutId(
                        getIdentities(),
                        ((RegistrationService) getRegistrationProvider()).getSignatureProviderClient(),
                        getDeviceKeyData()
                ));
    }

}
