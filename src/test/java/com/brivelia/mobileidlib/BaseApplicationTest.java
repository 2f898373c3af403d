/*
 * Checks the application component that BaseApplication builds at start under Robolectric against
 * the shipped settings: its options, its logger, its navigation manager and its identity manager.
 */
package com.brivelia.mobileidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivelia.mobileidlib.basedependencies.ApplicationComponent;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.navigation.DefaultNavigationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void buildsItsComponentFromTheShippedSettings() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        ApplicationComponent component = application.getApplicationComponent();

        // res/raw/app_options
        assertEquals(1000, component.getOptions().getMinimumSplashScreenTime());
        assertEquals("warn-check", component.getOptions().getPinPolicy());
        // The instance id must be four groups of five capital letters or digits joined by dashes,
        // such as "AB12C-D34EF-GH56I-JK78L". Only its form is checked, never a fixed value.
        assertTrue(component.getOptions().getInstanceId().matches("([A-Z0-9]{5}-){3}[A-Z0-9]{5}"));
        // The injected logger is the component's dispatcher.
        assertTrue(component.getLogger() instanceof ApplicationLoggerDispatcher);
        // The application's own logger field must be the very object the component hands out, not
        // an equal one.
        assertSame(component.getLogger(), application.logger);
        assertTrue(component.getNavigationManager() instanceof DefaultNavigationManager);
        // The identity manager answers from its (empty) store.
        assertTrue(component.getIdentityManager().identities().get().isEmpty());
        // Two calls must give the same object, so the component keeps one manager instead of
        // building one per call.
        assertSame(component.getIdentityManager(), component.getIdentityManager());
    }
}
