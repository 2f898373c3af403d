/*
 * Checks how the credentials screen looks for pending operations at the provider. open() brings
 * the screen up for an enrolled identity and records each view state its view model emits.
 * lookup() runs one trigger (a pull to refresh, the refresh menu item, or a return to the screen)
 * and requires LoadingOperation first and ShowCredentials last. A pending operation makes the
 * screen start AuthenticationActivity; the tests check when a lookup starts it and when it must
 * not.
 */
package com.brivelia.mobileidlib.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class PendingOperationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the observer that open() adds. lookup() clears it before each trigger, so only
     * that trigger's states are counted.
     */
    private final List<CredentialsViewState> states = new ArrayList<>();
    private ProviderServer server;
    private ActivityController<CredentialsActivity> controller;
    private SwipeRefreshLayout swipe;
    private CredentialsViewModel model;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Alice Example", "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pullMenuAndReturnLookForPendingOperations() throws Exception {
        open();
        lookup(this::pull);
        lookup(() -> shadowOf(controller.get()).clickMenuItem(R.id.action_refresh));
        // Pausing and stopping the activity and then bringing it back to the front counts as a
        // return and must start a lookup too.
        lookup(() -> controller.pause().stop().restart().start().resume());
        // None of the three lookups found an operation, so no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        server.createOperation(null, "authentication", null);
        // Only after an operation exists does a pull start the authentication screen.
        pull();
        AppHost.follow(AuthenticationActivity.class);
    }

    @Test
    public void whileAnOperationIsOpenARefreshOpensNoOther() throws Exception {
        server.createOperation(null, "authentication", null);
        open();
        AppHost.follow(AuthenticationActivity.class);
        // With the authentication screen already started, each of two more pulls runs a full
        // lookup and starts no second screen.
        lookup(this::pull);
        lookup(this::pull);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLookupGivenUpBeforeItsAnswerLeavesTheNextOneFree() throws Exception {
        open();
        server.createOperation(null, "authentication", null);
        pull();
        // The model is reset while the pulled lookup still waits for its answer, and the
        // authentication screen must still open afterwards.
        model.reset();
        AppHost.follow(AuthenticationActivity.class);
    }

    /** Brings up the credentials screen and records its states once the identity is shown. */
    private void open() {
        controller = Robolectric.buildActivity(CredentialsActivity.class).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.credentialsContentFrame);
        swipe = fragment.getView().findViewById(R.id.credentialInfo);
        model = ViewModelProviders.of(fragment).get(CredentialsViewModel.class);
        // Recording starts only once the identity is shown. The list is cleared after the observer
        // is added because LiveData delivers its current value to a new observer at once.
        AppHost.until(() -> model.getState().getValue() instanceof CredentialsViewState.ShowCredentials);
        model.getState().observeForever(states::add);
        states.clear();
    }

    /** The action looks for a pending operation and finds none: the identity is shown again. */
    private void lookup(Runnable action) {
        states.clear();
        action.run();
        // At least two states are needed, the LoadingOperation the trigger causes and the
        // ShowCredentials it ends with; the last state alone would not prove that a lookup ran.
        AppHost.until(() -> states.size() >= 2 && states.get(states.size() - 1) instanceof CredentialsViewState.ShowCredentials);
        assertEquals(CredentialsViewState.LoadingOperation.class, states.get(0).getClass());
    }

    /** What the SwipeRefreshLayout does when the user pulls it down. */
    private void pull() {
        try {
            // The layout calls its listener on a drag gesture. Reading the non-public field and
            // setting the refreshing state first gives the same call without touch events.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A field that cannot be read fails the test instead of silently skipping the pull.
            throw new AssertionError(e);
        }
    }
}
