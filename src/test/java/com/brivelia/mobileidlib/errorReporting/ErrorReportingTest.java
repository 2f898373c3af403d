/*
 * Checks the hidden error report. Holding two fingers on the settings screen for three seconds
 * starts ErrorReportingActivity, whose send button writes the typed description to the
 * ApplicationLogger and Crashlytics log tags and then exits the process with status 0. The tests
 * move Robolectric's main-looper clock to time the hold, read the log shadow to see what each
 * reporter wrote, and catch the exit with AppHost.exitStatus.
 */
package com.brivelia.mobileidlib.errorReporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.ForceUserException;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.settings.SettingsActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Ada Lovelace", "1357");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoFingersHeldThreeSecondsOpenTheReportWhichSendsTheDescriptionToEveryReporter() {
        Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Both touch events share this down time, as the events of one gesture do.
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 1));
        // The pointer-down action carries index 1 in its pointer-index bits, so it adds the second
        // finger to the gesture.
        screen.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        // At 2500 ms the hold is still short of three seconds and nothing has started. The next
        // 600 ms bring it to 3100 ms, past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorReportingActivity.class.getName(), report.getComponent().getClassName());

        // The report screen is built from the very intent the hold started, so it gets whatever
        // that intent carries.
        Activity reporting = Robolectric.buildActivity(ErrorReportingActivity.class, report).setup().get();
        ((EditText) reporting.findViewById(R.id.sendErrorPlaceholder)).setText("The card shows no date");
        // Earlier logs are cleared, so only what the send writes is checked.
        ShadowLog.clear();
        // Report ends the process (System.exit) once the report is sent: the exit is stopped here.
        assertEquals(Integer.valueOf(0),
                AppHost.exitStatus(() -> reporting.findViewById(R.id.sendErrorReportButton).performClick()));

        // For each tag there must be an entry holding the description and one carrying a
        // ForceUserException.
        for (String reporter : new String[] {"ApplicationLogger", "Crashlytics"}) {
            assertTrue(reporter, ShadowLog.getLogsForTag(reporter).stream().anyMatch(
                    log -> log.msg.contains("ErrorReportingDescription") && log.msg.contains("The card shows no date")));
            assertTrue(reporter, ShadowLog.getLogsForTag(reporter).stream().anyMatch(
                    log -> log.throwable instanceof ForceUserException));
        }
    }

    @Test
    public void liftingAFingerBeforeThreeSecondsOpensNothing() {
        Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 1));
        screen.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second finger lifts after one second. Three more idle seconds must then start
        // nothing.
        screen.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void closeReturnsWithoutReporting() {
        // Built with no intent, unlike the report the hold opens.
        Activity reporting = Robolectric.buildActivity(ErrorReportingActivity.class).setup().get();
        ShadowLog.clear();
        reporting.findViewById(R.id.sendErrorCloseButton).performClick();

        assertTrue(reporting.isFinishing());
        // No Crashlytics entry carries a throwable, so closing sent no report.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().noneMatch(log -> log.throwable != null));
    }

    /**
     * Builds an event with the given number of finger pointers, ids from 0 up, 100 px apart on one
     * row; two fingers give (100,300) and (200,300). The trailing arguments are meta and button
     * state 0, x and y precision 1, and device, edge flags, source and flags 0.
     */
    private static MotionEvent touch(long downTime, int action, int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 100 * i;
            coords[i].y = 300;
        }
        // The event time is taken now, so each later event of a gesture carries a later time than
        // its down.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }
}
