package com.brivelia.mobileidlib;

import com.brivelia.identity.ProviderFixture;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import replacement.keystore.AndroidKeyStoreProvider;
import replacement.provider.ProviderServer;

/**
 * Test support for the app's jobs: the host's part. A new device (empty device key store) and the
 * replacement provider at the address that res/raw/useridentity_options names; the application is
 * BaseApplication, from the manifest.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Call in @Before; stop the returned server in @After. */
    public static ProviderServer start() throws Exception {
        AndroidKeyStoreProvider.install();
        AndroidKeyStoreProvider.reset();
        Properties options = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.useridentity_options)) {
            options.load(in);
        }
        return ProviderServer.start(new URL(options.getProperty("signatureProviderUrl")).getPort());
    }

    /** Idles the main looper until the condition holds. */
    public static void until(BooleanSupplier condition) {
        ProviderFixture.until(condition);
    }
}
