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
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.core.cert.CertificateBuilder;
import com.brivelia.identity.impl.log.StoredDataVersionInitializedTrace;
import com.brivelia.identity.impl.log.StoredDataVersionUpgradeTrace;
import com.brivelia.identity.password.PasswordNotInitializedException;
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreTest {

    private static final String PREFS = "com.brivelia.SharedPreferencesStore.PREFS";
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
        AtomicReference<Throwable> result = new AtomicReference<>(new AssertionError("no answer"));
        manager.store().upgrade(VoidActionListener.build(() -> result.set(null), result::set));
        return result.get();
    }

    private Throwable delete() {
        AtomicReference<Throwable> result = new AtomicReference<>(new AssertionError("no answer"));
        manager.store().delete(VoidActionListener.build(() -> result.set(null), result::set));
        return result.get();
    }

    private String storedVersion() throws Exception {
        return new JSONObject(prefs.getString("UPGRADE_TAG", "{}")).optString("VERSION", null);
    }

    @Test
    public void upgradeOfAFreshInstallStartsAtTheLatestVersion() throws Exception {
        assertNull(upgrade());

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
        assertEquals(2, tracer.descriptions(StoredDataVersionUpgradeTrace.class).size());
        JSONObject data = new JSONObject(prefs.getString("ESigPData_TAG", "{}")).getJSONObject("DATA");
        assertEquals("template", data.getString(TEMPLATE_KEY));
        assertFalse(data.has(OLD_TEMPLATE_KEY));
    }

    @Test
    public void upgradeFromVersion3KeepsTheDeviceId() throws Exception {
        // Version 3 kept the device key wrapped by an RSA key of a software key store file.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair rsa = generator.generateKeyPair();
        KeyStore legacy = KeyStore.getInstance("UBER");
        legacy.load(null, null);
        char[] password = "device_key_public_password".toCharArray();
        legacy.setKeyEntry("device_key_cipher_key", rsa.getPrivate(), password,
                new Certificate[]{new CertificateBuilder().setKeyPair(rsa).build()});
        try (OutputStream out = context.openFileOutput("com.brivelia.CryptoStore.V8.DeviceKeyData_TAG", 0)) {
            legacy.store(out, password);
        }
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(256);
        SecretKey deviceKey = aes.generateKey();
        Cipher wrapper = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        wrapper.init(Cipher.WRAP_MODE, rsa.getPublic());
        String blob = Base64.encodeToString(wrapper.wrap(deviceKey), Base64.DEFAULT);
        prefs.edit()
                .putString("UPGRADE_TAG", "{\"VERSION\":\"3\"}")
                .putString("DeviceKeyData_TAG", new JSONObject().put("DEVICE_KEY_BLOP", blob)
                        .put("KEYSTORE_IMPL", "software").toString())
                .commit();

        assertNull(upgrade());

        String expected = Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(deviceKey.getEncoded()));
        assertEquals(expected, manager.store().getDeviceId());
        // The device key is renewed on first use, under the same device id.
        manager.passwords().get("").set(PIN);
        assertEquals(expected, manager.store().getDeviceId());
    }

    @Test
    public void version3DataOfAHardwareKeyStoreIsWipedAndReported() throws Exception {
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
        assertEquals(64, deviceId.length());

        assertNull(delete());

        assertTrue(manager.identities().get().isEmpty());
        assertEquals(deviceId, manager.store().getDeviceId());
        try {
            manager.passwords().get("").verify(PIN);
            throw new AssertionError("the PIN survived the deletion");
        } catch (PasswordNotInitializedException expected) {
        }
    }
}
