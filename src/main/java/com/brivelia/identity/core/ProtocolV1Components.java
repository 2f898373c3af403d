package com.brivelia.identity.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.esigp.data.EsigpCertificateStore;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.webregistration.api.RegistrationProvider;
import com.brivelia.identity.webregistration.api.impl.DefaultRegistrationProvider;
import com.brivelia.identity.remote.Algorithm;
import com.brivelia.identity.remote.EcCurveConfig;
import com.brivelia.identity.remote.KeySizeConfig;
import com.brivelia.identity.impl.store.upgrade.NotVersionedUpgrades;

import lib.json.adapter.fields.NullSafeTypeAdapterFactory;

/**
 * Factoría de componentes que utilizan el protocolo v1 de registro y sign.
 */
public class ProtocolV1Components extends IdentityComponents {

    public ProtocolV1Components(Context context, IdentityManagerConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected EsigpRepository createEsigpRepository() {
        // The v1 certificate store is backed by the shared secure storage and the configured TLS
        // anchor certificates.
        EsigpCertificateStore certificateStore = new EsigpCertificateStore(
                getSecureStorage(),
                getConfiguration().getTracer(),
                getConfiguration().getSignatureProviderTlsAnchorCertificates());

        return new EsigpRepository(
                certificateStore, getConfiguration().getSignatureProviderDiscoveryPath(),
                getConfiguration().getConnectionTimeout(), getGson(), getDeviceKeyData(),
                getConfiguration().getTracer());
    }


    @Override
    protected Gson createGson() {
        // El campo "type" del JSON selecciona la subclase de Algorithm
        RuntimeTypeAdapterFactory typeAdapterFactory =
                RuntimeTypeAdapterFactory.of(Algorithm.class, "type")
                        .registerSubtype(KeySizeConfig.class, "RSA")
                        .registerSubtype(EcCurveConfig.class, "EC");

        // Gson consults factories registered later first, so the Algorithm subtype factory takes
        // precedence over NullSafeTypeAdapterFactory.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
                .registerTypeAdapterFactory(typeAdapterFactory)
                .create();
    }

    @Override
    protected RegistrationProvider createRegistrationProvider() {
        // Safe from recursion because createEsigpRepository() uses the device key data and Gson but
        // never the registration provider.
        return new DefaultRegistrationProvider(
                getEsigpRepository(),
                getDeviceKeyData(),
                getConfiguration(),
                getGson(),
                getConfiguration().getTracer());
    }

    @Override
    protected NotVersionedUpgrades createUpgrader() {
        // V1 registers no migration steps.
        return new NotVersionedUpgrades(getConfiguration().getTracer());
    }

}
