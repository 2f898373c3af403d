/*
 * Checks that the OkHttp client built from HttpClientSettings takes its cookies from the Android
 * WebView CookieManager. Two cookies are set for one URL, and the client's cookie jar must return
 * both, in the order they were set, for a request to that URL.
 */
package com.brivelia.identity.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The registration clients share the WebView's cookies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientSettingsTest {

    @Test
    public void everyCookieTheWebViewHoldsGoesWithTheRequest() throws Exception {
        String url = "http://127.0.0.1:8080/rap/v2/";
        CookieManager.getInstance().setCookie(url, "rp_session=s1");
        CookieManager.getInstance().setCookie(url, "lang=en");
        // An anonymous subclass is enough, since only the client builder it provides is used.
        HttpClientSettings settings = new HttpClientSettings(null, -1) {};

        List<String> sent = new ArrayList<>();
        for (Cookie cookie : settings.newClientBuilder().build().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.get(url))) {
            sent.add(cookie.name() + "=" + cookie.value());
        }

        assertEquals("[rp_session=s1, lang=en]", sent.toString());
    }
}
