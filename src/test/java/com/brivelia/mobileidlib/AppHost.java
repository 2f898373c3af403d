package com.brivelia.mobileidlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.ProviderFixture;
import com.brivelia.identity.identity.Identity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import replacement.keystore.AndroidKeyStoreProvider;
import replacement.provider.ProviderServer;

/**
 * Test support for the app's screens: the host's part. A new device (empty device key store) and the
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

    /** The app's own IdentityManager (BaseApplication's component). */
    public static IdentityManager identityManager() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getIdentityManager();
    }

    /**
     * Enrols an identity through the app's IdentityManager as registration does: the PIN is
     * defined first, then the browser's part of the provider's pages (ProviderFixture) is done.
     */
    public static Identity enrol(ProviderServer server, String owner, String pin) throws Exception {
        IdentityManager manager = identityManager();
        manager.passwords().get("").set(pin.getBytes(StandardCharsets.US_ASCII));
        return new ProviderFixture(server, manager).enrolV2(owner);
    }

    /** Waits for the next activity the app starts, which must be of the type, and brings it up. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the app's dialog, presses its button (DialogInterface.BUTTON_POSITIVE, ...), returns its message. */
    public static String answerDialog(int button) {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(button).performClick();
        until(() -> !dialog.isShowing());
        return message;
    }

    /** Waits for the app's dialog and gives its message. */
    public static String dialogMessage() {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the PIN on the pin pad of the activity's screen. */
    public static void typePin(Activity activity, String pin) {
        int[] keys = {R.id.pinNumber0, R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4,
                R.id.pinNumber5, R.id.pinNumber6, R.id.pinNumber7, R.id.pinNumber8, R.id.pinNumber9};
        for (char digit : pin.toCharArray()) {
            activity.findViewById(keys[digit - '0']).performClick();
            until(() -> true);
        }
    }

    /**
     * Runs code that ends the process (System.exit): the host refuses the exit (a SecurityManager,
     * Java 17) and returns its status; null when the code does not exit.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable code) {
        Integer[] status = {null};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            code.run();
        } catch (SecurityException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /** Idles the main looper until the condition holds. */
    public static void until(BooleanSupplier condition) {
        ProviderFixture.until(condition);
    }
}
