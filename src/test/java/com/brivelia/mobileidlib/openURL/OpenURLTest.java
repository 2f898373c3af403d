package com.brivelia.mobileidlib.openURL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.authentication.AuthenticationActivity;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class OpenURLTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;
    private String id;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.enrol(server, "Alice Example", "1234");
        // The operation exists before any link is opened, so the credentials screen can find it
        // even when the link names none.
        id = server.createOperation(null, "authentication", null).get("id").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLinkRunsItsOperationThenReturnsToTheSuccessAddress() throws Exception {
        AuthenticationActivity screen = openLink("mobileid://operation?id=" + id
                + "&success=https://shop.example/ok&failure=https://shop.example/ko");
        screen.findViewById(R.id.btnSign).performClick();
        // Signing asks for the enrolled PIN on VerificationPinActivity.
        AppHost.typePin(AppHost.follow(VerificationPinActivity.class).get(), "1234");

        assertEquals(Uri.parse("https://shop.example/ok"), returnedTo().getData());
        assertTrue(screen.isFinishing());
        assertEquals("finished", server.operation(id).get("status").getAsString());
    }

    @Test
    public void aDeniedLinkOperationReturnsToTheFailureAddress() throws Exception {
        AuthenticationActivity screen = openLink("mobileid://operation?id=" + id
                + "&success=https://shop.example/ok&failure=https://shop.example/ko");
        screen.findViewById(R.id.btnDeny).performClick();

        assertEquals(Uri.parse("https://shop.example/ko"), returnedTo().getData());
        assertTrue(screen.isFinishing());
        assertEquals("canceled", server.operation(id).get("status").getAsString());
    }

    @Test
    public void aBadLinkOpensTheCredentialsWhichRunThePendingOperation() throws Exception {
        // The link carries signature instead of id and has no return addresses, so the deny ends
        // on OperationFinishedActivity rather than on a browser address.
        openLink("mobileid://operation?signature=" + id).findViewById(R.id.btnDeny).performClick();

        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        assertEquals(finished.getString(R.string.authCancelTitle),
                ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString());
    }

    /** Opens the link as the browser does; the app goes through its credentials screen to the operation. */
    private AuthenticationActivity openLink(String link) {
        // BROWSABLE and the app's own package make resolution behave like a browser link limited
        // to this app; the assert checks that the manifest routes it to OpenURLActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(app.getPackageName());
        assertEquals(OpenURLActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(OpenURLActivity.class, view).setup();
        AppHost.follow(CredentialsActivity.class);
        return AppHost.follow(AuthenticationActivity.class).get();
    }

    /**
     * Waits until some activity start is queued, takes it, requires a VIEW action and checks that
     * no second start follows.
     */
    private Intent returnedTo() {
        AppHost.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        return intent;
    }
}
