package com.brivelia.identity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.ResourceRequest;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import replacement.provider.ProviderServer;

/**
 * Test support for the provider calls: the replacement provider in-process, an identity manager built
 * as the app builds it against it, and the browser's part of the registration pages (Robolectric's
 * WebView loads nothing). Rx work runs inline as in HostIdentityManager, but the main thread is the
 * real main looper, so the WebView is driven there as on a device; waiting idles it.
 */
public final class ProviderFixture {
    public static final String V1_REGISTRATION_PATH = "/rap/v1/registration/{device_type}";

    public final Context context = RuntimeEnvironment.getApplication();
    public final HostIdentityManager.RecordingTracer tracer = new HostIdentityManager.RecordingTracer();
    public final ProviderServer server;
    public final IdentityManager manager;
    public final PageWebView webView;

    public ProviderFixture(RegistrationProtocolVersion version) throws Exception {
        HostIdentityManager.setUp();
        RxAndroidPlugins.reset();
        server = ProviderServer.start(0);
        manager = HostIdentityManager.create(context, tracer, version, server.baseUrl(),
                version == RegistrationProtocolVersion.V1 ? V1_REGISTRATION_PATH : "/discovery/{version_id}");
        webView = new PageWebView(context);
    }

    /** The browser's part only, for a server and an identity manager made elsewhere (the app's). */
    public ProviderFixture(ProviderServer server, IdentityManager manager) {
        this.server = server;
        this.manager = manager;
        webView = new PageWebView(context);
    }

    public void stop() {
        server.stop();
        HostIdentityManager.tearDown();
    }

    /** A WebView that keeps what the SDK posts to it. */
    public static final class PageWebView extends WebView {
        public String postedUrl;
        public byte[] postedData;

        PageWebView(Context context) {
            super(context);
        }

        @Override
        public void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
            super.postUrl(url, postData);
        }
    }

    /** Collects one answer of an SDK listener. */
    public static final class Outcome<T> implements ActionListener<T>, VoidActionListener {
        private volatile boolean done;
        private T value;
        private Throwable error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onFailure(Throwable failure) {
            error = failure;
            done = true;
        }

        public boolean isDone() {
            return done;
        }

        public T get() {
            until(this::isDone);
            if (error != null) throw new AssertionError("the SDK failed", error);
            return value;
        }

        public Throwable error() {
            until(this::isDone);
            assertNotNull("the SDK succeeded where it should fail", error);
            return error;
        }
    }

    /** Idles the main looper until the condition holds (60 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------------------------------------
    // Registration

    /** identities().create on the fixture's WebView. */
    public Outcome<Identity> startEnrolment() {
        Outcome<Identity> outcome = new Outcome<>();
        manager.identities().create(webView, IdentityCreationListener.build(PAGE_EVENTS, outcome));
        return outcome;
    }

    /** The browser's part: shows the page the SDK posted to, fills the name, returns the registration:// URL. */
    public String browseV2(String owner) throws Exception {
        until(() -> webView.postedUrl != null);
        String page = request("POST", webView.postedUrl, new String(webView.postedData, StandardCharsets.US_ASCII));
        return confirm(webView.postedUrl, page, owner);
    }

    /** The same for another WebView (the app's): the page posted to the URL with the data. */
    public static String browseV2(String postedUrl, byte[] postedData, String owner) throws Exception {
        return confirm(postedUrl, request("POST", postedUrl, new String(postedData, StandardCharsets.US_ASCII)), owner);
    }

    /** The same for the v1 page, which the SDK loads with a GET. */
    public String browseV1(String owner) throws Exception {
        until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        return confirm(url, request("GET", url, null), owner);
    }

    /** The Cancel link of the page the SDK posted to. */
    public String cancelV2() throws Exception {
        until(() -> webView.postedUrl != null);
        return attribute(request("POST", webView.postedUrl, new String(webView.postedData, StandardCharsets.US_ASCII)),
                "id=\"cancel\" href=\"([^\"]*)\"");
    }

    /** Hands the SDK's WebViewClient the navigation the page ends with, as the WebView asks it. */
    public void navigate(String url) {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    /** A whole v2 enrolment. */
    public Identity enrolV2(String owner) throws Exception {
        Outcome<Identity> outcome = startEnrolment();
        navigate(browseV2(owner));
        return outcome.get();
    }

    /** Id of the newest issuance process or group on the server. */
    public String last(String what) throws Exception {
        JsonElement list = "groups".equals(what) ? server.groups() : server.processes();
        return list.getAsJsonArray().get(list.getAsJsonArray().size() - 1).getAsJsonObject().get("id").getAsString();
    }

    private static String confirm(String pageUrl, String page, String owner) throws Exception {
        String form = "session=" + enc(attribute(page, "name=\"session\" value=\"([^\"]*)\""))
                + "&device_type=" + enc(attribute(page, "name=\"device_type\" value=\"([^\"]*)\""))
                + "&full_name=" + enc(owner);
        String done = request("POST", new URL(new URL(pageUrl), attribute(page, "action=\"([^\"]*)\"")).toString(), form);
        return attribute(done, "id=\"done\" href=\"([^\"]*)\"");
    }

    private static String attribute(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue("page lacks " + regex + ": " + page, m.find());
        return m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String request(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(method + " " + url + " -> " + c.getResponseCode(), c.getResponseCode() == 200);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static final WebViewListener PAGE_EVENTS = new WebViewListener() {
        @Override
        public void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, ResourceRequest request) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request) {
            return false;
        }

        @Override
        public void onWebViewFinished(WebView view, String url) {
        }
    };

    // ---------------------------------------------------------------------------------------------
    // Operations

    /** A new operation of the type (raw, document, transaction, authentication) for the enrolled device. */
    public String newOperation(String type) throws Exception {
        return server.createOperation(null, type, null).get("id").getAsString();
    }

    public Operation fetch(String operationId) {
        Outcome<Operation> outcome = new Outcome<>();
        manager.operations().get(operationId, outcome);
        return outcome.get();
    }

    /** Executes the operation, proceeding (or cancelling) when the credentials are asked. */
    public Outcome<Void> execute(Operation operation, boolean proceed) {
        Outcome<Void> outcome = new Outcome<>();
        operation.execute(() -> outcome.onSuccess(), outcome::onFailure, (identity, handle) -> {
            if (proceed) handle.proceed();
            else handle.cancel();
        });
        return outcome;
    }

    public JsonObject record(String operationId) throws Exception {
        return server.operation(operationId);
    }
}
