/*
 * Walks one document-signing operation from the credentials screen to the result. The provider
 * creates a pending document operation, and CredentialsActivity leads to SignPdfActivity. The test
 * checks the shown text and document, the download behind the storage permission, the refusal to
 * sign before the terms switch is on, and signing with the PIN. The server's operation record is
 * read at each stage to see whether the app acted on the operation.
 */
package com.brivelia.mobileidlib.signpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.Html;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.verificationpin.VerificationPinActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.provider.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class SignPdfTest {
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
    public void showsDownloadsAndSignsOnlyWithTheTermsAccepted() throws Exception {
        JsonObject operation = server.createOperation(null, "document", "Lease of flat 4B");
        String id = operation.get("id").getAsString();
        // Opening the credentials screen is what leads to the signing screen; AppHost.follow is
        // then expected to return the SignPdfActivity it starts.
        Robolectric.buildActivity(CredentialsActivity.class).setup();
        SignPdfActivity screen = AppHost.follow(SignPdfActivity.class).get();

        // The expected text is built from the docText format with the bold service name, passed
        // through Html.fromHtml, and compared as a plain string.
        assertEquals(Html.fromHtml(String.format(screen.getString(R.string.docText), "<b>Demo Service</b>")).toString(),
                ((TextView) screen.findViewById(R.id.textPdf)).getText().toString());
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.webViewDoc)).getLastLoadDataWithBaseURL().data
                .contains("Lease of flat 4B"));

        screen.findViewById(R.id.downloadPdfButton).performClick();
        // Clicking download first asks for WRITE_EXTERNAL_STORAGE. The grant is then fed back
        // through onRequestPermissionsResult with the same request code, as the platform would
        // deliver it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Drops any activity intents started during the download step, so the later null check
        // sees only what the refused sign click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        // Exactly one download must be queued, and its URI must be the document_url from the
        // operation's descriptor parameters.
        assertTrue(queued.moveToFirst());
        assertEquals(operation.getAsJsonObject("descriptor").getAsJsonObject("parameters").get("document_url").getAsString(),
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertFalse(queued.moveToNext());

        screen.findViewById(R.id.btnSign).performClick();
        // Lets queued main-looper work run, so the toast and any navigation caused by the refused
        // click happen before the checks.
        AppHost.until(() -> true);
        assertEquals(screen.getString(R.string.termsNotAccepted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("pending", server.operation(id).get("status").getAsString());

        ((Switch) screen.findViewById(R.id.pdfTermsSwitch)).setChecked(true);
        screen.findViewById(R.id.btnSign).performClick();
        // With the terms accepted, the click must lead to the PIN screen; the PIN typed is the one
        // given at enrolment.
        AppHost.typePin(AppHost.follow(VerificationPinActivity.class).get(), "1234");
        OperationFinishedActivity finished = AppHost.follow(OperationFinishedActivity.class).get();
        assertEquals(finished.getString(R.string.docSuccessTitle),
                ((TextView) finished.findViewById(R.id.opFinishStatus)).getText().toString());
        assertTrue(server.operation(id).getAsJsonObject("result").get("verified").getAsBoolean());
    }
}
