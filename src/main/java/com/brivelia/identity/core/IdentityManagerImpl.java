package com.brivelia.identity.core;

import android.content.Context;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.core.crypto.ProviderInitializer;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.esigp.data.device.DiscoveryResult;
import com.brivelia.identity.signing2.IdentityManager2;
import com.brivelia.identity.gcm.GcmNotifications;
import com.brivelia.identity.operation.impl.SignOperations;
import com.brivelia.identity.pin.PasswordStore;
import com.brivelia.identity.root.RootDetector;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.secure.storage.LocalStore;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.impl.log.IdentityManagerCreationTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.identity.operation.Operations;
import com.brivelia.identity.password.Passwords;
import com.brivelia.identity.store.Store;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.Security;
import java.util.Map;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Builds the whole component graph in the constructor. The accessors then return the same
 * instances on every call.
 */
public class IdentityManagerImpl implements IdentityManager {
    private IdentityManagerConfiguration configuration;

    private DeviceKeyData secureStorage;
    private EsigpRepository discoveryClient;
    private IdentityManager2 identities;
    private GcmNotifications notifications;
    private PasswordStore passwordManager;
    private LocalStore store;
    private Operations operations;
    private RootDetector securityManager;

    public IdentityManagerImpl(Context context, IdentityManagerConfiguration configuration) {
        // Providers are registered before any component is built so that crypto operations find
        // them. Security.addProvider does nothing if a provider with the same name is already
        // installed, so repeated construction adds no duplicates.
        ProviderInitializer.initialize();
        Security.addProvider(new BouncyCastleProvider());

        Tracer tracer = configuration.getTracer();

        // Traced before the components are built, so the trace is recorded even if construction
        // fails later.
        tracer.trace(new IdentityManagerCreationTrace(
                configuration.getDeviceKeystorePolicy(),
                configuration.getIdentitiesKeystorePolicy(),
                configuration.getRegistrationProtocolVersion()));

        this.configuration = configuration;

        IdentityComponents factory = IdentityComponents.create2(context, configuration);
        secureStorage = factory.getSecureStorage();
        discoveryClient = factory.getDiscoveryClient();
        identities = factory.getIdentityRepository();
        notifications = factory.getNotificationManager();
        // getStore() builds every remaining component, so the getters that follow only return
        // cached instances.
        store = factory.getStore();
        passwordManager = factory.getPasswordManager();
        operations = new SignOperations(
                discoveryClient, configuration.getDeviceType(), secureStorage, identities,
                configuration.getConnectionTimeout(), factory.createGson(), tracer);
        securityManager = factory.getSecurityManager();
    }

    @Override
    public AsyncAction getServerInfo(ActionListener<Map<String, Object>> listener) {
        // Discovery is subscribed on the io scheduler. fetchServerInfo runs on whichever thread
        // emits, and the listener is always called on the main thread. A failure in either step
        // goes to onFailure.
        Disposable disposable = discoveryClient.loadSignatureData()
                .subscribeOn(Schedulers.io())
                .flatMap(this::fetchServerInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> notifyListener(listener, response),
                        listener::onFailure);

        // Disposing the returned action cancels the chain and suppresses both callbacks.
        return new DisposableAsyncAction(disposable);
    }

    private static void notifyListener(ActionListener listener, DiscoveryResult response) throws Exception {
        listener.onSuccess(response.getInfo());
    }

    private SingleSource<DiscoveryResult> fetchServerInfo(EsigpRepository.Endpoints endpoints) throws Exception {
        return endpoints.getDeviceTypes()
                .forDeviceType(configuration.getDeviceType())
                .fetchInfo();
    }

    @Override
    public Identities identities() {
        return identities;
    }

    @Override
    public Notifications notifications() {
        return notifications;
    }

    @Override
    public Operations operations() {
        return operations;
    }

    @Override
    public Passwords passwords() {
        return passwordManager;
    }

    @Override
    public com.brivelia.identity.security.Security security() {
        return securityManager;
    }

    @Override
    public Store store() {
        return store;
    }
}
