/*
 * Keeps one signing identity as an IdentityData record in a secure storage slot, alongside a
 * keystore session that holds the matching keys and certificates; both are keyed by STORAGE_TAG.
 * Read methods load the record from the slot on each call and reopen the keystore from the crypto
 * type and policy recorded in it. Changes go through an IdentityEditor, which works on its own
 * IdentityData and keystore session and persists only when commitStore commits the keystore and
 * then writes the record. validateStore and clearData keep the record and keystore in step, wiping
 * both when they disagree.
 */
package com.brivelia.identity.signing2;

import android.os.Build;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.core.crypto.PrivateKeySigner;
import com.brivelia.identity.remote.api.PopRequest;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.impl.log.IdentityDataDeletionErrorTrace;
import com.brivelia.identity.impl.log.IdentityDataDeletionTrace;
import com.brivelia.identity.impl.log.IdentityIsSecuredTrace;
import com.brivelia.identity.keystore.ContextTracer;
import com.brivelia.identity.secure.crypto.keystore.GeneratedKey;
import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.secure.crypto.keystore.KeystoreSession;
import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.UnknownSignAlgorithmException;
import com.brivelia.identity.secure.storage.KeyDescriptor;
import com.brivelia.identity.secure.storage.SecureStorage;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.identity.webregistration.api.RegistrationFlow;
import com.brivelia.identity.webregistration.api.RegistrationUrl;
import com.brivelia.useridentity.common.util.AliasGenerator;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.spongycastle.asn1.x500.AttributeTypeAndValue;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;

public class SignIdentity implements Identity {

    /**
     * Used as the storage slot name, the keystore name, and the id in IdentityNotFoundException.
     */
    public static final String STORAGE_TAG = "SignIdentityData_TAG";

    private RegistrationFlow provider;
    private SecureStorage.SecureSlot<IdentityData> dataStore;
    private ContextTracer keystoreFactory;
    private Tracer tracer;

    public SignIdentity(RegistrationFlow registrationFlow, SecureStorage secureStorage, ContextTracer keystoreFactory, Tracer tracer) {
        this.provider = registrationFlow;
        this.dataStore = secureStorage.getSlot(STORAGE_TAG, IdentityData.class);
        this.keystoreFactory = keystoreFactory;
        this.tracer = tracer;
    }

    public TraceType getKeyType() {
        return dataStore.get().getCryptoType();
    }

    public String getStoredId() {
        return dataStore.get().getId();
    }

    /**
     * Owner, issuer and expiration are null until attachCertificate has recorded certificate info
     * and the editor has been committed.
     */
    @Override
    public Date getExpiration() {
        IdentityData data = dataStore.get();
        return data.getIdentityInfo() == null ? null : data.getIdentityInfo().getExpiration();
    }

    @Override
    public String getIssuer() {
        IdentityData data = dataStore.get();
        return data.getIdentityInfo() == null ? null : data.getIdentityInfo().getIssuer();
    }

    @Override
    public String getOwner() {
        IdentityData data = dataStore.get();
        return data.getIdentityInfo() == null ? null : data.getIdentityInfo().getOwner();
    }

    public RegistrationUrl getRegistrationData() {
        return dataStore.get().getRegistrationData();
    }

    // Valid only once registered and no registration data is still pending
    @Override
    public State getState() {
        IdentityData data = dataStore.get();
        return isRegistered() && data.getRegistrationData() == null ? Identity.State.VALID : Identity.State.PKI_PENDING;
    }


    /**
     * An identity counts as registered once its record names a crypto type, which createEditor
     * sets and commitStore persists.
     */
    public boolean isRegistered() {
        return getKeyType() != null;
    }

    @Override
    public boolean isSecured() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        IdentityData data = dataStore.get();
        KeystoreSession keystore = getStore(data);
        Set<Map.Entry<String, KeyDescriptor>> entries = data.getKeyEntries().entrySet();
        if (entries.isEmpty()) throw new CorruptedDataException("EmptySignIdentityList");
        for (Map.Entry<String, KeyDescriptor> entry : entries) {
            tracer.trace(new IdentityIsSecuredTrace(entry.getValue().getKeystore(), entry.getValue().getLabels()));
            if (!keystore.hasEntry(entry.getKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isSecured, no crypto type gives an empty set instead of an exception. Each stored
     * alias is paired with the certificate and private key the keystore holds under it.
     */
    public Set<SignedKeyEntry> getKeyEntries() throws Exception {
        IdentityData data = dataStore.get();
        if (data.getCryptoType() == null) return Collections.emptySet();

        KeystoreSession keystore = getStore(data);
        Set<SignedKeyEntry> result = new HashSet<>();

        for (Map.Entry<String, KeyDescriptor> entry : data.getKeyEntries().entrySet()) {
            String alias = entry.getKey();
            X509Certificate certificate = (X509Certificate) keystore.getCertificate(alias);
            PrivateKey privateKey = keystore.getPrivateKey(alias);
            result.add(new SignedKeyEntry(alias, entry.getValue(), new CertificateKeyPair(certificate, privateKey)));
        }

        return result;
    }

    public RegistrationFlow getProvider() {
        return provider;
    }

    /**
     * With no crypto type, loadStore returns null, so only the slot is cleared; otherwise the
     * keystore is cleared as well.
     */
    public void clearData() throws Exception {
        deleteStore(loadStore(dataStore.get()));
    }

    @Override
    public AsyncAction delete(final VoidActionListener listener) {
        Disposable disposable = Completable.fromAction(() -> clearData()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener::onSuccess, listener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    @Override
    public AsyncAction register(final VoidActionListener actionListener) {
        // Reading the identity and opening its keystore run on the computation scheduler, as
        // delete does, and the callbacks run on the main thread.
        Disposable disposable = Single.fromCallable(() -> newEditor()).subscribeOn(Schedulers.computation()).flatMapCompletable(editor -> registerData(editor)).observeOn(AndroidSchedulers.mainThread()).subscribe(actionListener::onSuccess, actionListener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    /**
     * The copy constructor copies the key descriptors and registration data, so editing never
     * changes the stored record until commitStore writes it.
     */
    private IdentityEditor newEditor() throws Exception {
        IdentityData data = new IdentityData(dataStore.get());
        return new IdentityEditor(data, getStore(data));
    }

    /**
     * Starts from an empty record: no id and no keys. The keystore is opened by policy alone and
     * cleared, and its resulting type and policy are recorded so that loadStore can reopen the
     * same keystore later. Nothing is persisted here.
     */
    private IdentityEditor createEditor(KeystorePolicy policy) throws Exception {
        IdentityData data = new IdentityData();

        KeystoreSession keystore = keystoreFactory.openKeystore(STORAGE_TAG, policy);
        keystore.clear();

        data.setCryptoType(keystore.getType());
        data.setKeystorePolicy(policy);

        return new IdentityEditor(data, keystore);
    }

    /**
     * Writes straight to the slot. An open editor holds its own IdentityData and commitStore
     * writes it whole, so an id set here while an editor is open is replaced by that editor's id
     * when it commits.
     */
    public void setIdentityId(String identityId) {
        IdentityData data = dataStore.get();
        data.setId(identityId);
        dataStore.set(data);
    }

    private IdentityEditor openEditorNow(KeystorePolicy keystorePolicy) throws Exception {
        return createEditor(keystorePolicy);
    }

    /**
     * Deferred: the old keystore is cleared only when the Single is subscribed to, which in create
     * happens after the security gate check completes.
     */
    public Single<IdentityEditor> openEditorAsync(final KeystorePolicy keystorePolicy) {
        return Single.fromCallable(() -> openEditorNow(keystorePolicy));
    }

    /**
     * Every read that needs the keystore goes through here, so a missing crypto type surfaces as
     * IdentityNotFoundException and the session is validated before use.
     */
    private KeystoreSession getStore(IdentityData data) throws Exception {
        KeystoreSession keystore = loadStore(data);
        if (keystore == null) {
            throw new IdentityNotFoundException(STORAGE_TAG);
        }

        keystore.validate();
        return keystore;
    }

    private CompletableSource registerData(IdentityEditor editor) throws Exception {
        return provider.completeRegistration(editor);
    }

    /**
     * Requires a stored policy name, because with none getKeystorePolicy yields null and the
     * equals call throws.
     */
    public boolean matchesPolicy(KeystorePolicy keystorePolicy) throws Exception {
        IdentityData data = dataStore.get();

        return data.getKeystorePolicy().equals(keystorePolicy);
    }

    // Every stored key entry must exist in the keystore; keystore entries without stored data are removed
    public void validateStore() throws Exception {
        IdentityData data = dataStore.get();
        // Stores of type Brivelia skip all alias checks.
        if (data.getCryptoType() == TraceType.Brivelia) return;

        // No crypto type but leftover key entries means the record is inconsistent: only the slot
        // is cleared, since no keystore can be opened, and the call fails. With no crypto type and
        // no entries, nothing is registered and the method returns quietly.
        if (data.getCryptoType() == null) {
            if (!data.getKeyEntries().isEmpty()) {
                deleteStore(null);
                throw new CorruptedDataException();
            }
            return;
        }

        KeystoreSession keystore = getStore(data);

        Set<String> dataAliases = data.getKeyEntries().keySet();
        Set<String> keystoreAliases = keystore.aliases();

        // remove both tests membership and strikes the alias from keystoreAliases. For example,
        // with stored {a, b} and keystore {a, b, c}, the loop passes and c is removed below. With
        // stored {a, b} and keystore {a}, b is missing, so the keystore and slot are wiped and
        // CorruptedDataException(b) is thrown.
        for (String alias : dataAliases) {
            if (!keystoreAliases.remove(alias)) {
                deleteStore(keystore);
                throw new CorruptedDataException(alias);
            }
        }

        // Whatever remains are aliases with no stored entry; they are removed one by one while the
        // rest of the keystore is kept.
        for (String alias : keystoreAliases) {
            keystore.removeEntry(alias);
        }
    }

    private void deleteStore(KeystoreSession keystore) throws Exception {
        // The deletion is traced before anything is cleared, so the trace is recorded even if a
        // clear then throws.
        tracer.trace(new IdentityDataDeletionTrace());

        if (keystore != null) {
            keystore.clear();
        }
        dataStore.clear();
    }

    /**
     * Opens by type and policy, unlike createEditor, which opens by policy alone and then records
     * the type it got.
     */
    private KeystoreSession loadStore(IdentityData data) throws Exception {
        if (data.getCryptoType() == null) return null;

        return keystoreFactory.openKeystore(STORAGE_TAG, data.getCryptoType(), data.getKeystorePolicy());
    }

    /**
     * An inner class, so commitStore, getIdentity and deleteSafely reach the enclosing identity's
     * slot and tracer. Key generation, signing and certificate changes act on the editor's
     * keystore session at once, but the record changes only with commitStore.
     */
    public class IdentityEditor {

        private IdentityData data;
        private KeystoreSession keystore;

        public IdentityEditor(IdentityData data, KeystoreSession keystore) {
            this.data = data;
            this.keystore = keystore;
        }

        /**
         * The alias comes from AliasGenerator, and the descriptor records the public key, which
         * signPayloads and attachCertificate later use to find this key. The entry lives only in
         * the editor's record until commitStore.
         */
        public KeyPair generateKeyPair(KeyParameters keyParameters) throws Exception {

            String alias = AliasGenerator.getInstance().generate(26);
            GeneratedKey algKey = keystore.generateKey(alias, keyParameters);

            KeyPair kp = algKey.getKeyPair();
            KeyDescriptor keyDescriptor = new KeyDescriptor(keyParameters, algKey.getOptions(), kp.getPublic());
            data.putKeyEntry(alias, keyDescriptor);

            return kp;
        }

        /**
         * Each request's Base64 digest is decoded and signed with the private key whose stored
         * public key string equals the request's. The signature is Base64-encoded without line
         * breaks under the request's own map key. Any failing request aborts the whole call and no
         * partial map is returned; an empty input gives an empty map.
         */
        public Map<String, String> signPayloads(Map<String, PopRequest> pops) throws Exception {
            Map<String, String> results = new HashMap<>();

            for (Map.Entry<String, PopRequest> pop : pops.entrySet()) {
                String body64 = pop.getValue().getPop().getDigest();
                String algorithm = pop.getValue().getPop().getSignatureAlgorithm();
                Map.Entry<String, KeyDescriptor> entry = findEntryByPublicKey(pop.getValue().getPop().getPublicKey());

                PrivateKeySigner signer = new PrivateKeySigner(keystore.getPrivateKey(entry.getKey()));

                byte[] signature = signer.sign(Base64.decode(body64, Base64.DEFAULT), toDigestAlgorithm(algorithm));
                results.put(pop.getKey(), Base64.encodeToString(signature, Base64.NO_WRAP));
            }

            return results;
        }

        /**
         * Matching is exact string equality. An ambiguity error is thrown at the second match, and
         * a no-match error after the loop if none was found.
         */
        private Map.Entry<String, KeyDescriptor> findEntryByPublicKey(String publicKey) throws Exception {
            Map.Entry<String, KeyDescriptor> entry = null;
            for (Map.Entry<String, KeyDescriptor> pair : data.getKeyEntries().entrySet()) {
                if (publicKey.equals(pair.getValue().getPublicKey())) {
                    if (entry != null) {
                        throw new InternalException(new HashMap<String, Object>() {{
                            put("reason", "PublicKeyAmbiguityError");
                        }});
                    }

                    entry = pair;
                }
            }
            if (entry == null) {
                throw new InternalException(new HashMap<String, Object>() {{
                    put("reason", "PublicKeyDidNotMatch");
                }});
            }

            return entry;
        }

        // Builds "SHA-<n>" from the part after the first '-', dropping its first three characters
        private String toDigestAlgorithm(String algorithm) throws Exception {
            try {
                return "SHA-" + algorithm.split("-")[1].substring(3);
            } catch (Exception ex) {
                throw new UnknownSignAlgorithmException(algorithm);
            }
        }

        public void setRegistrationData(RegistrationUrl details) {
            data.setRegistrationDataValue(details);
        }

        /**
         * Clearing the pending registration data is what lets getState report VALID once this
         * record is committed.
         */
        public void resetId(String id) {
            data.setId(id);
            data.setRegistrationDataValue(null);
        }

        /**
         * The key's labels are replaced, not merged. The record keeps one certificate info, so
         * each call overwrites owner, issuer and expiration with the latest certificate's values.
         */
        public void attachCertificate(String publicKey, Set<String> labels, X509Certificate cert) throws Exception {
            Map.Entry<String, KeyDescriptor> entry = findEntryByPublicKey(publicKey);
            entry.getValue().setLabels(labels);

            data.setCertificate(cert);

            keystore.setCertificate(entry.getKey(), cert);
        }

        /**
         * The keystore is committed first; if that throws, the slot keeps its previous record.
         */
        public void commitStore() throws Exception {
            keystore.commit();
            dataStore.set(data);
        }

        public SignIdentity getIdentity() {
            return SignIdentity.this;
        }

        /**
         * Clears the enclosing identity's committed data, not just this editor's working copy.
         * Failures are traced and swallowed.
         */
        public void deleteSafely() {
            try {
                getIdentity().clearData();
            } catch (Exception e) {
                tracer.trace(new IdentityDataDeletionErrorTrace(e));
            }
        }
    }

    /**
     * Stored record of one identity; the SerializedName annotations fix the field names used by
     * Gson. The crypto type and keystore policy are kept as names and converted back on each read.
     */
    public static class IdentityData {

        /**
         * Expiration is kept as a string of epoch milliseconds; for example, a notAfter of 1000 ms
         * is stored as "1000" and read back as new Date(1000). A non-numeric string makes
         * getExpiration throw NumberFormatException.
         */
        private static class CertificateInfo {

            @SerializedName("com.brivelia.useridentity.CREDENTIAL_OWNER")
            private String owner;
            @SerializedName("com.brivelia.useridentity.CREDENTIAL_ISSUER")
            private String issuer;
            @SerializedName("com.brivelia.useridentity.CREDENTIAL_EXPIRATION")
            private String expirationTime;

            public Date getExpiration() {
                return expirationTime == null ? null : new Date(Long.valueOf(expirationTime));
            }

            public String getIssuer() {
                return issuer;
            }

            public String getOwner() {
                return owner;
            }


            public static CertificateInfo fromCertificate(X509Certificate certificate) throws Exception {
                CertificateInfo info = new CertificateInfo();
                JcaX509CertificateHolder holder = new JcaX509CertificateHolder(certificate);
                info.owner = extractCommonName(holder.getSubject());
                info.issuer = extractCommonName(holder.getIssuer());
                info.expirationTime = String.valueOf(certificate.getNotAfter().getTime());
                return info;
            }

            // Falls back to the whole name when it has no CN
            private static String extractCommonName(X500Name subject) {
                for (RDN rdn : subject.getRDNs(BCStyle.CN)) {
                    for (AttributeTypeAndValue typeAndValue : rdn.getTypesAndValues()) {
                        if (BCStyle.CN.getId().equals(typeAndValue.getType().getId())) {
                            return typeAndValue.getValue().toString();
                        }
                    }
                }
                return subject.toString();
            }
        }

        @SerializedName("ID")
        private String id;

        @SerializedName("CRYPTOSTORE_IMPL")
        private String cryptoStoreImpl;

        @SerializedName("KEYSTORE_POLICY")
        private String keystorePolicyName;

        @SerializedName("REGISTRATION_DATA")
        private RegistrationUrl registrationData;

        @SerializedName("KEY_ENTRIES")
        private Map<String, KeyDescriptor> keyEntries;

        @SerializedName("IDENTITY_INFO")
        private CertificateInfo identityInfo;

        public CertificateInfo getIdentityInfo() {
            return identityInfo;
        }

        public String getId() {
            return id;
        }

        public TraceType getCryptoType() {
            return TraceType.fromValue(cryptoStoreImpl);
        }

        public KeystorePolicy getKeystorePolicy() throws Exception {
            return keystorePolicyName == null ? null : KeystorePolicy.customValueOf(keystorePolicyName);
        }

        public RegistrationUrl getRegistrationData() {
            return registrationData;
        }

        /**
         * Lazily creates the map, so callers always get a map they can read and add to, and
         * additions land in this record.
         */
        public Map<String, KeyDescriptor> getKeyEntries() {
            if (keyEntries == null) {
                keyEntries = new HashMap<>();
            }

            return keyEntries;
        }

        public IdentityData() {
        }

        /**
         * Key descriptors and registration data are copied. identityInfo is shared, but
         * setCertificate replaces the reference instead of changing the object, so the source is
         * unaffected.
         */
        public IdentityData(IdentityData data) {
            id = data.id;
            identityInfo = data.identityInfo;
            cryptoStoreImpl = data.cryptoStoreImpl;
            keystorePolicyName = data.keystorePolicyName;
            registrationData = data.registrationData == null ? null : new RegistrationUrl(data.registrationData);

            if (data.keyEntries != null) {
                keyEntries = new HashMap<>();
                for (Map.Entry<String, KeyDescriptor> keyEntry : data.keyEntries.entrySet()) {
                    keyEntries.put(keyEntry.getKey(), new KeyDescriptor(keyEntry.getValue()));
                }
            }
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCertificate(X509Certificate cert) throws Exception {
            identityInfo = CertificateInfo.fromCertificate(cert);
        }

        public void setRegistrationDataValue(RegistrationUrl details) {
            registrationData = details;
        }

        public void setCryptoType(TraceType type) {
            cryptoStoreImpl = type.getValue();
        }

        public void setKeystorePolicy(KeystorePolicy keystorePolicy) {
            keystorePolicyName = keystorePolicy.toString();
        }

        /**
         * An existing alias is overwritten.
         */
        public void putKeyEntry(String alias, KeyDescriptor entry) {
            if (keyEntries == null) {
                keyEntries = new HashMap<>();
            }

            keyEntries.put(alias, entry);
        }
    }
}
