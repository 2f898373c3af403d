/*
 * Walks the whole enrolment from the Welcome screen through PIN definition and the registration
 * WebView, with Enrolment playing the browser's side and a provider server started per test. One
 * test checks that a finished registration lands on CredentialsActivity with a certificate card
 * built from the stored identity. The others check that an openInBrowser link goes to an external
 * browser, and that back or home cancels the registration and destroys its WebView.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;

import java.text.DateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import replacement.provider.ProviderServer;

/**
 * PostedWebView keeps the URL and body the app posts, which Enrolment.browse needs because
 * Robolectric's WebView loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Enrolment.PostedWebView.class)
public class ObtainCredentialsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProviderServer server;

    @Before
    public void setUp() throws Exception {
        // No identity is enrolled beforehand; the enrolment is what these tests drive.
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enrolmentEndsOnTheCredentialsScreenWithTheCertificate() throws Exception {
        ObtainCredentialsActivity registration = Enrolment.start().get();
        Enrolment.definePin("1357");
        WebView webView = Enrolment.webView(registration);

        // browse returns the URL the registration page ends on; the WebView client must claim that
        // navigation by returning true, and the credentials screen follows.
        assertTrue(Enrolment.navigate(webView, Enrolment.browse(webView, "Ada Lovelace")));

        WebView card = AppHost.follow(CredentialsActivity.class).get().findViewById(R.id.credentialInfoWebview);
        assertEquals(app.getString(R.string.doneText), ShadowToast.getTextOfLatestToast());
        assertTrue(registration.isFinishing());
        Identity identity = AppHost.identityManager().identities().get().get(0);
        // The card's HTML is loaded after the screen opens, so it is polled for before its data is
        // read.
        AppHost.until(() -> shadowOf(card).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(card).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p class=\"owner\">Ada Lovelace</p>"));
        // A non-empty issuer keeps the next contains check from matching an empty value paragraph.
        assertFalse(identity.getIssuer().isEmpty());
        assertTrue(html, html.contains("<p class=\"value\">" + identity.getIssuer() + "</p>"));
        // The expiration appears as a long date in the default locale's format.
        assertTrue(html, html.contains(DateFormat.getDateInstance(DateFormat.LONG).format(identity.getExpiration())));
    }

    @Test
    public void openInBrowserGoesToTheExternalBrowser() throws Exception {
        ObtainCredentialsActivity registration = Enrolment.start().get();
        Enrolment.definePin("1357");
        WebView webView = Enrolment.webView(registration);
        Enrolment.browse(webView, "Ada Lovelace");
        // The openInBrowser=true query marks a link the client must hand to an external browser
        // instead of loading it.
        String terms = server.baseUrl() + "/terms?openInBrowser=true";

        assertTrue(Enrolment.navigate(webView, terms));

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(terms), browser.getData());
    }

    @Test
    public void backCancelsTheEnrolment() {
        ActivityController<ObtainCredentialsActivity> registration = Enrolment.start();
        Enrolment.definePin("1357");
        WebView webView = Enrolment.webView(registration.get());

        registration.get().onBackPressed();
        AppHost.until(() -> true);

        assertTrue(registration.get().isFinishing());
        // The WebView's destroy call is checked only after the pause step.
        registration.pause();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void homeCancelsTheEnrolment() {
        ActivityController<ObtainCredentialsActivity> registration = Enrolment.start();
        Enrolment.definePin("1357");
        WebView webView = Enrolment.webView(registration.get());

        registration.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppHost.until(() -> true);

        assertTrue(registration.get().isFinishing());
        registration.pause();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
