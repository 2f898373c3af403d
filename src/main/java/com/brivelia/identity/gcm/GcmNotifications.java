/*
 * Registers a push token with the remote device record only when it differs from the last token
 * registered, and keeps a SHA-256 hash of that token in a secure storage slot. subscribe hashes
 * the token and compares it with the stored hash. On a match it makes no network call; otherwise
 * it loads the endpoints, updates the device's notification settings, then stores the new hash and
 * traces success. A failed registration clears the slot, so the next subscribe registers again.
 * The work runs on the io scheduler and the listener is called on the Android main thread.
 */
package com.brivelia.identity.gcm;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.impl.log.NotificationTokenDeletionTrace;
import com.brivelia.identity.impl.log.NotificationTokenRegisteredTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.notification.Notifications;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GcmNotifications implements Notifications {

    /**
     * Slot key under which the token hash is kept; changing it would lose the previously stored
     * hash and force one re-registration.
     */
    private static final String TAG = "GcmData_TAG";

    private SecureStorage.SecureSlot<StoredToken> store;
    private EsigpRepository esigpRepository;
    private DeviceKeyData deviceKeyData;
    private Tracer tracer;

    public GcmNotifications(SecureStorage storage,
                            EsigpRepository esigpRepository,
                            DeviceKeyData deviceKeyData,
                            Tracer tracer) {
        this.store = storage.getSlot(TAG, StoredToken.class);
        this.esigpRepository = esigpRepository;
        this.deviceKeyData = deviceKeyData;
        this.tracer = tracer;
    }

    @Override
    public void clear() {
        // The deletion is traced before the slot is emptied; afterwards any token counts as new on
        // the next subscribe.
        tracer.trace(new NotificationTokenDeletionTrace());
        store.clear();
    }

    @Override
    public AsyncAction subscribe(final String token, final Type type, final VoidActionListener listener) {

        // Hashing inside fromCallable sends a digest failure to listener.onFailure instead of
        // throwing from subscribe; the storage read and the network call also run on io.
        Disposable disposable = Single.fromCallable(() -> hashToken(token))
                .flatMapCompletable(tokenHash -> registerOnChange(token, type, tokenHash))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);

        // Wrapping the Disposable lets the caller cancel the pending chain.
        return new DisposableAsyncAction(disposable);
    }

    private CompletableSource registerOnChange(final String token, final Type type, final String tokenHash) throws Exception {
        return isTokenCurrent(tokenHash)
                .flatMapCompletable(sameTokenStored -> registerIfNeeded(token, type, tokenHash, sameTokenStored));
    }

    private Single<Boolean> isTokenCurrent(final String tokenHash) {
        return Single.fromCallable(() -> matchesStoredHash(tokenHash));
    }

    /**
     * A null stored hash yields false, so a token is registered whenever no hash has been saved
     * yet.
     */
    private Boolean matchesStoredHash(String tokenHash) throws Exception {
        String stored = store.get().getTokenHash();
        return stored != null && stored.equals(tokenHash);
    }

    private CompletableSource registerIfNeeded(String token, Type type,
                                               String tokenHash, Boolean sameTokenStored) throws Exception {
        // Example: if the token equals the last one registered, the chain completes at once with
        // no server call. If the token changed, it is registered, and the new hash is saved only
        // on completion, so a failed attempt never marks the token as registered.
        return sameTokenStored
                ? Completable.complete()
                : registerWithEsigp(token, type)
                .doOnComplete(() -> storeToken(tokenHash))
                .doOnError(this::onRegistrationError);
    }

    private void storeToken(String tokenHash) throws Exception {
        store.set(new StoredToken(tokenHash));
        tracer.trace(new NotificationTokenRegisteredTrace());
    }

    /**
     * Clearing on error also drops the previous hash, so a later subscribe with the old token
     * registers again.
     */
    private void onRegistrationError(Throwable err) throws Exception {
        clear();
    }

    private Completable registerWithEsigp(final String token, final Type type) {
        return esigpRepository.loadSignatureData()
                .flatMapCompletable(endpoints -> registerInContext(token, type, endpoints));
    }

    private CompletableSource registerInContext(String token, Type type, EsigpRepository.Endpoints endpoints) throws Exception {
        // The device record is looked up by this device's id from DeviceKeyData, and the token and
        // type are sent to that record's notification update.
        return endpoints.getDevices().queryById(deviceKeyData.getDeviceId()).updateNotifications(token, type);
    }

    private static String hashToken(String token) throws Exception {
        return sha256Base64(token);
    }

    /**
     * NO_WRAP keeps the encoded hash on one line, so stored and fresh hashes compare as plain
     * strings; a 32-byte SHA-256 digest becomes 44 characters.
     */
    private static String sha256Base64(String token) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(token.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Only the hash is persisted, never the raw token; the no-arg constructor lets deserialization
     * build an instance.
     */
    private static class StoredToken {
        @SerializedName("token_hash")
        private String tokenHash;

        public StoredToken() {
        }

        public String getTokenHash() {
            return tokenHash;
        }

        public StoredToken(String hash) {
            this.tokenHash = hash;
        }
    }

}
