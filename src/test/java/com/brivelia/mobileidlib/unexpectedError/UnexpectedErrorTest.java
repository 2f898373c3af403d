/*
 * Checks the crash path. An exception thrown on the main thread after launch must finish the
 * screen and start UnexpectedErrorActivity, which shows the instance id. That screen's button must
 * restart the app at the splash with a cleared task. setUp creates the manifest's content
 * providers so the crash handler gets installed. tearDown puts back the default uncaught-exception
 * handler captured when the test object was created, so the installed handler does not outlive the
 * test.
 */
package com.brivelia.mobileidlib.unexpectedError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.AppStart;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class UnexpectedErrorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured at construction, before setUp lets a provider replace the default handler.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // The platform creates the manifest's providers (CustomActivityOnCrash's installs its
        // handler) when the process starts; Robolectric only when one is first asked for.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Acquiring a client makes Robolectric create the provider; the client is closed at
            // once because only the creation matters.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        server.stop();
    }

    @Test
    public void anUncaughtErrorOpensTheErrorScreenWhoseRestartGoesToTheSplash() throws Exception {
        Activity screen = AppStart.next(AppStart.launch());
        screen.getWindow().getDecorView().post(() -> {
            throw new IllegalStateException("crash");
        });
        // The posted task throws when the main looper runs it inside until, so the exception
        // reaches the test rather than a handler.
        IllegalStateException crash = assertThrows(IllegalStateException.class, () -> AppHost.until(() -> true));
        // What the main thread's looper does not catch goes to the default handler.
        assertEquals(Integer.valueOf(10), AppHost.exitStatus(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Looper.getMainLooper().getThread(), crash)));
        assertTrue(screen.isFinishing());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UnexpectedErrorActivity.class.getName(), intent.getComponent().getClassName());
        Activity error = Robolectric.buildActivity(UnexpectedErrorActivity.class, intent).setup().get();
        String instanceId = ((BaseApplication) app).getApplicationComponent().getOptions().getInstanceId();
        assertTrue(((TextView) error.findViewById(R.id.unexpectedErrorViewReportId)).getText().toString().contains(instanceId));

        // Besides starting the splash intent checked below, the restart button also ends in an
        // exit with status 10.
        assertEquals(Integer.valueOf(10), AppHost.exitStatus(() -> error.findViewById(R.id.unexpectedErrorViewButton).performClick()));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
