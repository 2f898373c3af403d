/*
 * Tests the local store's version upgrade and its deletion. Each test writes the data layout of an
 * earlier version straight into the store's shared preferences, runs manager.store() operations,
 * and reads the preferences back. The upgrade() and delete() helpers turn the listener callback
 * into a returned Throwable, and storedVersion() reads the version the store records. The tracer
 * is kept as a field so tests can count the version traces an upgrade emits.
 */
package com.brivelia.identity.secure.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brivelia.identity.HostIdentityManager;
import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.ProviderFixture;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.core.cert.CertificateBuilder;
import com.brivelia.identity.impl.log.StoredDataVersionInitializedTrace;
import com.brivelia.identity.impl.log.StoredDataVersionUpgradeTrace;
import com.brivelia.identity.password.PasswordNotInitializedException;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.UnUpdatableDataException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.spongycastle.util.encoders.Hex;

import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreTest {

    /**
     * Name of the preferences file that the tests read and write; it must match the file the store
     * uses for the assertions to hold.
     */
    private static final String PREFS = "com.brivelia.SharedPreferencesStore.PREFS";
    /**
     * The upgrade from version 2 moves the template value from this key to TEMPLATE_KEY.
     */
    private static final String OLD_TEMPLATE_KEY = "com.brivelia.useridentity.discovery.ESIGP_TEMPLATE";
    private static final String TEMPLATE_KEY = "com.brivelia.useridentity.ESIGP_TEMPLATE";
    private static final byte[] PIN = "1357".getBytes();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    private final HostIdentityManager.RecordingTracer tracer = new HostIdentityManager.RecordingTracer();
    private IdentityManager manager;

    @Before
    public void setUp() {
        HostIdentityManager.setUp();
        manager = HostIdentityManager.create(context, tracer);
    }

    @After
    public void tearDown() {
        HostIdentityManager.tearDown();
    }

    /** Runs store().upgrade and returns its failure, or null on success. */
    private Throwable upgrade() {
        // Starting from an error means a listener that has not answered by the time upgrade
        // returns still fails the test. Success sets null and failure stores its Throwable, so the
        // helper relies on the callback running within the call.
        AtomicReference<Throwable> result = new AtomicReference<>(new AssertionError("no answer"));
        manager.store().upgrade(VoidActionListener.build(() -> result.set(null), result::set));
        return result.get();
    }

    /**
     * Same pattern as upgrade(): null on success, the failure otherwise, and the placeholder error
     * if no callback ran during the call.
     */
    private Throwable delete() {
        AtomicReference<Throwable> result = new AtomicReference<>(new AssertionError("no answer"));
        manager.store().delete(VoidActionListener.build(() -> result.set(null), result::set));
        return result.get();
    }

    private String storedVersion() throws Exception {
        // Yields null when there is no UPGRADE_TAG entry or no VERSION field, because the fallback
        // is an empty JSON object and optString then returns the given default.
        return new JSONObject(prefs.getString("UPGRADE_TAG", "{}")).optString("VERSION", null);
    }

    @Test
    public void upgradeOfAFreshInstallStartsAtTheLatestVersion() throws Exception {
        assertNull(upgrade());

        // A fresh install writes the latest version directly and reports it with a single
        // initialization trace rather than with upgrade traces.
        assertEquals("4", storedVersion());
        assertEquals(1, tracer.descriptions(StoredDataVersionInitializedTrace.class).size());
        assertTrue(tracer.descriptions(StoredDataVersionInitializedTrace.class).get(0).contains("DataVersion04"));
    }

    @Test
    public void upgradeFromAnEarlierVersionKeepsItsData() throws Exception {
        prefs.edit()
                .putString("UPGRADE_TAG", "{\"VERSION\":\"2\"}")
                .putString("ESigPData_TAG", "{\"DATA\":{\"" + OLD_TEMPLATE_KEY + "\":\"template\"}}")
                .commit();

        assertNull(upgrade());

        assertEquals("4", storedVersion());
        // Moving from version 2 to version 4 is expected to emit two upgrade traces, and the
        // template value must end up under the new key only.
        assertEquals(2, tracer.descriptions(StoredDataVersionUpgradeTrace.class).size());
        JSONObject data = new JSONObject(prefs.getString("ESigPData_TAG", "{}")).getJSONObject("DATA");
        assertEquals("template", data.getString(TEMPLATE_KEY));
        assertFalse(data.has(OLD_TEMPLATE_KEY));
    }

    /** Version 3 kept the device key wrapped by an RSA key of a software key store file. */
    private void storeVersion3DeviceKey(KeyPair rsa, String wrappedKey) throws Exception {
        // The private key is stored with a certificate built for the same pair, because a private
        // key entry needs a certificate chain. The preferences then mark the data as version 3,
        // with the wrapped device key and the software key store marker.
        KeyStore legacy = KeyStore.getInstance("UBER");
        legacy.load(null, null);
        char[] password = "device_key_public_password".toCharArray();
        legacy.setKeyEntry("device_key_cipher_key", rsa.getPrivate(), password,
                new Certificate[]{new CertificateBuilder().setKeyPair(rsa).build()});
        try (OutputStream out = context.openFileOutput("com.brivelia.CryptoStore.V8.DeviceKeyData_TAG", 0)) {
            legacy.store(out, password);
        }
        prefs.edit()
                .putString("UPGRADE_TAG", "{\"VERSION\":\"3\"}")
                .putString("DeviceKeyData_TAG", new JSONObject().put("DEVICE_KEY_BLOP", wrappedKey)
                        .put("KEYSTORE_IMPL", "software").toString())
                .commit();
    }

    private static String hash(Key key) throws Exception {
        // Hex of the SHA-256 digest of the key's encoded bytes: 32 bytes give 64 hex characters.
        return Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(key.getEncoded()));
    }

    @Test
    public void upgradeFromVersion3KeepsTheDeviceId() throws Exception {
        // A 2048-bit RSA pair wraps a 256-bit AES device key with PKCS#1 padding, and the wrapped
        // bytes are stored as Base64 in the version 3 layout.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair rsa = generator.generateKeyPair();
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(256);
        SecretKey deviceKey = aes.generateKey();
        Cipher wrapper = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        wrapper.init(Cipher.WRAP_MODE, rsa.getPublic());
        storeVersion3DeviceKey(rsa, Base64.encodeToString(wrapper.wrap(deviceKey), Base64.DEFAULT));

        assertNull(upgrade());

        // After the upgrade, the device id must equal the hex SHA-256 of the AES key that was
        // wrapped, so the id is carried over rather than made anew.
        String expected = hash(deviceKey);
        assertEquals(expected, manager.store().getDeviceId());
        // The device key is renewed on first use, under the same device id.
        manager.passwords().get("").set(PIN);
        assertEquals(expected, manager.store().getDeviceId());
    }

    @Test
    public void upgradeGivesAnIdentityStoredWithoutIdTheServersId() throws Exception {
        // The test runs against a live provider fixture and stops it in finally, so the server
        // stops even when an assertion fails.
        ProviderFixture fixture = new ProviderFixture(RegistrationProtocolVersion.V2);
        try {
            // Version 3 named the device by the hash of its key: the device enrols under that id.
            fixture.manager.passwords().get("").set(PIN);
            // Reads the RSA pair the store keeps in AndroidKeyStore and unwraps the current device
            // key with it, so the device id can be stored in its version 3 form, the hash of that
            // key.
            KeyStore device = KeyStore.getInstance("AndroidKeyStore");
            device.load(null);
            String alias = "com.brivelia.cryptoStore.CipherDataManager_TAG_cipher_key_alias";
            KeyPair rsa = new KeyPair(device.getCertificate(alias).getPublicKey(), (PrivateKey) device.getKey(alias, null));
            String wrappedKey = new JSONObject(prefs.getString("DeviceKeyData_TAG", null)).getString("DEVICE_KEY_BLOB");
            Cipher unwrapper = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            unwrapper.init(Cipher.UNWRAP_MODE, rsa.getPrivate());
            prefs.edit().putString("DeviceKeyData_TAG", new JSONObject().put("DEVICE_KEY_BLOB", wrappedKey)
                    .put("DEVICE_ID_HASH", hash(unwrapper.unwrap(Base64.decode(wrappedKey, Base64.DEFAULT), "AES", Cipher.SECRET_KEY)))
                    .toString()).commit();
            // A second fixture, over the same server and with a manager built with the same
            // tracer, enrols an identity, so the server records one for the device id just stored.
            new ProviderFixture(fixture.server, HostIdentityManager.create(context, tracer, RegistrationProtocolVersion.V2,
                    fixture.server.baseUrl(), "/discovery/{version_id}")).enrolV2("Alice Example");
            // The same data as version 3 kept it, with an identity that has no id.
            storeVersion3DeviceKey(rsa, wrappedKey);
            // Removing ID from the stored identity leaves the record without an id, and serverId
            // keeps the value the upgrade must bring back.
            JSONObject identity = new JSONObject(prefs.getString("SignIdentityData_TAG", null));
            String serverId = (String) identity.remove("ID");
            prefs.edit().putString("SignIdentityData_TAG", identity.toString()).commit();

            // A fresh manager over the same preferences stands for the next start of the app.
            IdentityManager started = HostIdentityManager.create(context, tracer, RegistrationProtocolVersion.V2,
                    fixture.server.baseUrl(), "/discovery/{version_id}");
            // As the app's logger does at start, the device id is read before the upgrade.
            assertNull(started.store().getDeviceId());
            ProviderFixture.Outcome<Void> upgraded = new ProviderFixture.Outcome<>();
            started.store().upgrade(upgraded);
            upgraded.get();

            // The upgrade must restore the identity's ID with exactly the value the server issued.
            assertEquals(serverId, new JSONObject(prefs.getString("SignIdentityData_TAG", null)).getString("ID"));
        } finally {
            fixture.stop();
        }
    }

    @Test
    public void version3DataOfAHardwareKeyStoreIsWipedAndReported() throws Exception {
        // Version 3 data marked as kept in the android key store cannot be carried forward: the
        // upgrade fails with UnUpdatableDataException, removes the device key entry and leaves no
        // device id.
        prefs.edit()
                .putString("UPGRADE_TAG", "{\"VERSION\":\"3\"}")
                .putString("DeviceKeyData_TAG", "{\"KEYSTORE_IMPL\":\"android\"}")
                .commit();

        assertTrue(upgrade() instanceof UnUpdatableDataException);

        assertFalse(prefs.contains("DeviceKeyData_TAG"));
        assertNull(manager.store().getDeviceId());
    }

    @Test
    public void upgradeKeepsThePin() throws Exception {
        manager.passwords().get("").set(PIN);

        // Running the upgrade after the PIN was set must leave that PIN verifiable.
        assertNull(upgrade());

        assertTrue(manager.passwords().get("").verify(PIN));
    }

    @Test
    public void deviceIdAndIdentitiesOfAStoreThatIsThenDeleted() throws Exception {
        assertNull(manager.store().getDeviceId());
        assertTrue(manager.identities().get().isEmpty());

        // Setting the PIN prepares the store, which creates the device id.
        manager.passwords().get("").set(PIN);
        String deviceId = manager.store().getDeviceId();
        // The id is 64 characters long, the length of the hex SHA-256 form that hash() produces.
        assertEquals(64, deviceId.length());

        assertNull(delete());

        assertTrue(manager.identities().get().isEmpty());
        // Deletion clears the identities and the PIN but keeps the device id.
        assertEquals(deviceId, manager.store().getDeviceId());
        try {
            manager.passwords().get("").verify(PIN);
            // This AssertionError is not a PasswordNotInitializedException, so the catch below
            // lets it through, and the test fails if verify succeeded.
            throw new AssertionError("the PIN survived the deletion");
        } catch (PasswordNotInitializedException expected) {
        }
    }
}
