package com.brivelia.identity.core;

import android.content.Context;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.keystore.ContextTracer;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.signing2.IdentityManager2;
import com.brivelia.identity.webregistration.api.RegistrationProvider;
import com.brivelia.identity.gcm.GcmNotifications;
import com.brivelia.identity.pin.PasswordStore;
import com.brivelia.identity.root.RootDetector;
import com.brivelia.identity.secure.storage.CipherDataManager;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.secure.storage.LocalStore;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.secure.storage.SharedPreferencesStore;
import com.brivelia.identity.impl.store.upgrade.NotVersionedUpgrades;
import com.brivelia.identity.rap.RegistrationProtocolVersion;

/**
 * Factoría abstracta de componentes.
 */
public abstract class IdentityComponents {

    private IdentityManagerConfiguration configuration;

    protected Context context;

    private SecureStorage keyStorage;
    private CipherDataManager deviceKeystore;
    private DeviceKeyData secureStorage;
    private RegistrationProvider identityStrategy;
    private EsigpRepository discoveryClient;
    private IdentityManager2 identities;
    private GcmNotifications notificationManager;
    private PasswordStore passwordManager;
    private NotVersionedUpgrades upgrader;
    private LocalStore store;
    private RootDetector securityManager;
    private ContextTracer tracer;

    private Gson gson;

    public IdentityComponents(Context context, IdentityManagerConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;

        // Created eagerly because the device keystore and the identity repository both receive
        // this tracer.
        this.tracer = new ContextTracer(context, configuration.getTracer());
    }

    /**
     * Crea componentes dependiendo de la versión de protocolo contra la que se deban realizar las
     * peticiones.
     *
     * @param context Contexto de la aplicación.
     * @param configuration Configuración del SDK.
     */
    public static IdentityComponents create2(Context context, IdentityManagerConfiguration configuration) {
        RegistrationProtocolVersion version = configuration.getRegistrationProtocolVersion();
        switch (version) {
            case V1:
                return new ProtocolV1Components(context, configuration);
            case V2:
                return new ProtocolV2Components(context, configuration);
        }

        // Reached only for a version other than V1 or V2. A null version throws
        // NullPointerException at the switch instead.
        throw new RuntimeException(version.toString());
    }

    private NotVersionedUpgrades getUpgrader() {
        if (upgrader == null) {
            upgrader = createUpgrader();
        }
        return upgrader;
    }


    /**
     * Passed as a method reference, so getStore() runs only when the callback fires. Calling it
     * while building the identity repository or the password manager would recurse, because the
     * store needs both of them.
     */
    private void upgradeStoreForIdentities() throws Exception {
        getStore().prepareUpgrade();
    }

    private void upgradeStoreForPasswords() throws Exception {
        getStore().prepareUpgrade();
    }

    public IdentityManagerConfiguration getConfiguration() {
        return configuration;
    }

    public CipherDataManager getDeviceKeystore() {
        if (deviceKeystore == null) {
            deviceKeystore = new CipherDataManager(
                    getKeyStorage(),
                    tracer, configuration.getDeviceKeystorePolicy(),
                    configuration.getTracer());
        }

        return deviceKeystore;
    }

    /**
     * Built on the same key storage and device keystore that the other getters hand out.
     */
    public DeviceKeyData getSecureStorage() {
        if (secureStorage == null) {
            secureStorage = new DeviceKeyData(getKeyStorage(), getDeviceKeystore(), configuration.getTracer());
        }
        return secureStorage;
    }

    public EsigpRepository getDiscoveryClient() {
        if (discoveryClient == null) {
            discoveryClient = createDiscoveryClient();
        }
        return discoveryClient;
    }

    public IdentityManager2 getIdentityRepository() {
        if (identities == null) {
            identities = new IdentityManager2(
                    getKeyStorage(),
                    tracer,
                    getSecureStorage(),
                    this::upgradeStoreForIdentities,
                    configuration.getIdentitiesKeystorePolicy(), getIdentityStrategy(),
                    configuration.getTracer());
        }
        return identities;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = createGson();
        }
        return gson;
    }

    public GcmNotifications getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = new GcmNotifications(
                    getKeyStorage(),
                    getDiscoveryClient(),
                    getSecureStorage(),
                    configuration.getTracer());
        }
        return notificationManager;
    }

    public PasswordStore getPasswordManager() {
        if (passwordManager == null) {
            passwordManager = new PasswordStore(
                    context,
                    getKeyStorage(),
                    getDeviceKeystore(),
                    this::upgradeStoreForPasswords,
                    configuration.getTracer());
        }
        return passwordManager;
    }

    public RegistrationProvider getIdentityStrategy() {
        if (identityStrategy == null) {
            identityStrategy = createIdentityStrategy();
        }
        return identityStrategy;
    }

    /**
     * Root of most of the graph. It calls getGson(), so a subclass's createGson() must not call
     * getKeyStorage().
     */
    public SecureStorage getKeyStorage() {
        if (keyStorage == null) {
            keyStorage = new SharedPreferencesStore(context, getGson(), configuration.getTracer());
        }
        return keyStorage;
    }

    public RootDetector getSecurityManager() {
        if (securityManager == null) {
            securityManager = new RootDetector(context, configuration.getTracer());
        }

        return securityManager;
    }

    /**
     * The first call builds nearly every component, because the store depends on all of them and
     * on the upgrader.
     */
    public LocalStore getStore() {
        if (store == null) {
            store = new LocalStore(
                    context, getKeyStorage(), getIdentityRepository(),
                    getPasswordManager(), getNotificationManager(),
                    getDiscoveryClient(), getSecureStorage(), getDeviceKeystore(),
                    getUpgrader(), configuration.getTracer());
        }
        return store;
    }

    /**
     * Each hook runs once, from its lazy getter. A hook may call other getters, but not the getter
     * that triggered it: that field is still null, and the call would recurse without end.
     */
    protected abstract RegistrationProvider createIdentityStrategy();
    protected abstract EsigpRepository createDiscoveryClient();
    protected abstract Gson createGson();
    protected abstract NotVersionedUpgrades createUpgrader();
}
