/*
 * Implements Store on top of several local holders: identities, the esigp repository, passwords,
 * device key data, cipher keys and notifications. prepareUpgrade() runs synchronously: it resets
 * version records when no applicable version is found, creates cipher keys if they are missing,
 * then initializes device data. upgrade() runs the UpgradeRunner and delete() wipes every holder.
 * Both do their work on a computation thread and report to the listener on the Android main thread
 * through a returned action that wraps the Rx subscription.
 */
package com.brivelia.identity.secure.storage;

import android.content.Context;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.gcm.GcmNotifications;
import com.brivelia.identity.impl.store.upgrade.DataVersionRegistry;
import com.brivelia.identity.impl.store.upgrade.NotVersionedUpgrades;
import com.brivelia.identity.impl.store.upgrade.UpgradeRunner;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.pin.PasswordStore;
import com.brivelia.identity.signing2.IdentityManager2;
import com.brivelia.identity.store.Store;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LocalStore implements Store {

    private IdentityManager2 identities;
    private PasswordStore passwordManager;
    private DeviceKeyData deviceKeyData;
    private EsigpRepository esigpRepository;
    private CipherDataManager cipherDataManager;
    private GcmNotifications notifications;
    private Tracer tracer;
    private DataVersionRegistry registry;
    private UpgradeRunner upgradeRunner;

    public LocalStore(Context context, SecureStorage secureStorage,
                      IdentityManager2 identities, PasswordStore passwordManager,
                      GcmNotifications notifications,
                      EsigpRepository esigpRepository,
                      DeviceKeyData deviceKeyData, CipherDataManager cipherDataManager,
                      NotVersionedUpgrades notVersionedUpgrades,
                      Tracer tracer) {
        this.identities = identities;
        this.passwordManager = passwordManager;
        this.notifications = notifications;
        this.esigpRepository = esigpRepository;
        this.deviceKeyData = deviceKeyData;
        this.cipherDataManager = cipherDataManager;
        this.tracer = tracer;
        // The runner receives this same registry instance, so resets made by prepareUpgrade() act
        // on the registry the runner was given.
        this.registry = new DataVersionRegistry(context, tracer);
        upgradeRunner =  new UpgradeRunner(secureStorage, this.registry,
                notVersionedUpgrades, tracer);
    }

    /**
     * Holders are cleared in this order. The first one that throws stops the rest, leaving later
     * holders as they were, and in delete() that error reaches the listener's onFailure.
     */
    private void wipeAll() throws Exception {
        identities.clearIdentity();
        esigpRepository.getDataStore().clear();
        passwordManager.clearAll();
        deviceKeyData.deleteDeviceData();
        cipherDataManager.deleteKeys();
        notifications.clear();
    }

    /**
     * Keys are created only when none exist, so repeated calls keep the existing keys.
     */
    private void migrateIfNeeded() throws Exception{
        if (!cipherDataManager.hasKeys()) {
            cipherDataManager.createKeys();
        }
    }

    /**
     * Runs on the calling thread and throws directly instead of going through a listener. When
     * findLatestApplicable() returns null, every version record is reset before the cipher key
     * check and device data initialization.
     */
    public void prepareUpgrade() throws Exception {
        if (this.registry.findLatestApplicable() == null) {
            this.registry.resetAll();
        }
        migrateIfNeeded();
        deviceKeyData.initialize();
    }

    @Override
    public AsyncAction delete(VoidActionListener listener) {
        // Completable.fromAction accepts an action that throws, so a checked exception from
        // wipeAll() becomes an error event rather than escaping. The work runs on the computation
        // scheduler and callbacks run on the main thread.
        Disposable disposable = Completable.fromAction(() -> wipeAll())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);
        // The subscription is wrapped in the returned action.
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public String getDeviceId() {
        return deviceKeyData.getDeviceId();
    }

    @Override
    public AsyncAction upgrade(VoidActionListener listener) {
        // Uses the same threading as delete(): the runner's reactive result is subscribed on a
        // computation thread, and completion or error goes to the listener on the main thread.
        Disposable disposable = upgradeRunner.run()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);
        return new DisposableAsyncAction(disposable);
    }
}
