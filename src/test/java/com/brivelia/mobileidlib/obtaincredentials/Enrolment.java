package com.brivelia.mobileidlib.obtaincredentials;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivelia.identity.ProviderFixture;
import com.brivelia.mobileidlib.AppHost;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.definepin.DefinePinActivity;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test support for the enrolment screens: the user's part from the Welcome screen on, and the
 * browser's part of the registration pages shown in the app's WebView (Robolectric's WebView loads
 * nothing). Tests using it run with @Config(shadows = Enrolment.PostedWebView.class).
 */
public final class Enrolment {

    private Enrolment() {
    }

    /** Keeps what the SDK posts to a WebView. */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }
    }

    /** Welcome, Start, biometrics not used (Robolectric's device has them enrolled): the registration screen that opens. */
    public static ActivityController<ObtainCredentialsActivity> start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.start_button).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        return AppHost.follow(ObtainCredentialsActivity.class);
    }

    /** Defines the PIN on the DefinePin screen that the registration opens. */
    public static void definePin(String pin) {
        DefinePinActivity definePin = AppHost.follow(DefinePinActivity.class).get();
        AppHost.typePin(definePin, pin + pin);
        AppHost.until(definePin::isFinishing);
    }

    /** The WebView the registration screen shows. */
    public static WebView webView(ObtainCredentialsActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.view_webView)).getChildAt(0);
    }

    /** The browser's part: shows the WebView's client the page the SDK posted to, fills in the name and gives the URL the page ends on. */
    public static String browse(WebView webView, String owner) throws Exception {
        PostedWebView posted = Shadow.extract(webView);
        AppHost.until(() -> posted.url != null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, posted.url, null);
        client.onPageFinished(webView, posted.url);
        return ProviderFixture.browseV2(posted.url, posted.data, owner);
    }

    /** Hands the WebView's client a navigation, as the WebView asks it; true when the client takes it. */
    public static boolean navigate(WebView webView, String url) {
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        AppHost.until(() -> true);
        return taken;
    }
}
