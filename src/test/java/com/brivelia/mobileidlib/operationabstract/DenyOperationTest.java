/*
 * Denies each kind of operation from one running credentials screen and checks both the
 * OperationFinishedActivity title and the operation's canceled status on the provider. Each round
 * waits for the credentials lookup to settle, creates a new operation, then pauses and resumes the
 * screen. It then follows whichever screen that kind opens.
 */
package com.brivelia.mobileidlib.operationabstract;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewState;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.signpdf.SignPdfActivity;
import com.brivelia.mobileidlib.transaction.TransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class DenyOperationTest {
    private ProviderServer server;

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
    public void eachKindDeniedIsCanceledOnTheProviderAndShownSo() throws Exception {
        // A single credentials screen is reused for all four rounds, in order.
        ActivityController<CredentialsActivity> credentials = Robolectric.buildActivity(CredentialsActivity.class).setup();
        deny(credentials, "authentication", AuthenticationActivity.class, R.string.authCancelTitle);
        deny(credentials, "document", SignPdfActivity.class, R.string.docCancelTitle);
        deny(credentials, "transaction", TransactionActivity.class, R.string.transCancelTitle);
        // The raw kind opens TransactionActivity too and is told apart only by its cancel title.
        deny(credentials, "raw", TransactionActivity.class, R.string.rawCancelTitle);
    }

    /**
     * One round per kind: type is the provider's operation type, screenType the screen it must
     * open, and title the expected cancel text.
     */
    private void deny(ActivityController<CredentialsActivity> credentials, String type,
                      Class<? extends Activity> screenType, int title) throws Exception {
        // A lookup still under way would pass over the operation created now: wait for its end.
        CredentialsViewModel model = ViewModelProviders.of(credentials.get().getSupportFragmentManager()
                .findFragmentById(R.id.credentialsContentFrame)).get(CredentialsViewModel.class);
        AppHost.until(() -> model.getState().getValue() instanceof CredentialsViewState.ShowCredentials
                || model.getState().getValue() instanceof CredentialsViewState.OperationLoaded);
        String id = server.createOperation(null, type, null).get("id").getAsString();
        // Pausing and resuming the credentials screen is the step after which the screen for the
        // new operation is expected.
        credentials.pause().resume();
        ActivityController<? extends Activity> screen = AppHost.follow(screenType);
        screen.get().findViewById(R.id.btnDeny).performClick();

        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        // The status line of the finished screen carries this kind's cancel title.
        assertEquals(finished.getString(title), ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString());
        assertEquals("canceled", server.operation(id).get("status").getAsString());
        // The screen finished itself; the system ends it.
        screen.pause().stop().destroy();
    }
}
