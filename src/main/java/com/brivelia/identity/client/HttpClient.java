/*
 * Builds one configured OkHttpClient from a Config and sends requests through it as RxJava
 * Singles. Each request carries its own RequestCounter tag, which rises on every attempt. I/O
 * failures other than socket timeouts are retried after a delay until the count reaches
 * MAX_RETRIES. A socket timeout gets one extra attempt with 10-second timeouts, and whatever still
 * fails becomes a ConnectionException. Any HTTP response, 4xx and 5xx included, is emitted as
 * success, so callers pass it to checkResponse. withBaseUrl returns a new instance that reuses the
 * same OkHttpClient.
 */
package com.brivelia.identity.client;

import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.http.UnauthorizedException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.useridentity.internal.net.ssl.TlsSocketFactory;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.reactivestreams.Publisher;

public class HttpClient {

    /**
     * The attempt count at which retryDelay stops; it is compared with != and grows by one, so
     * five attempts at most, plus a sixth if the fifth timed out.
     */
    private static final int MAX_RETRIES = 5;
    private static final int RETRY_DELAY_SECONDS = 2;
    /**
     * Used only by the fallback client in retryOnTimeout, where it overrides whatever read, write
     * and connect timeout the Config set.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient okHttpClient;
    private URL baseUrl;

    /**
     * Stops the dispatcher's executor and evicts pooled connections; copies made by withBaseUrl
     * share this OkHttpClient, so this affects them too.
     */
    public void shutdown() {
        okHttpClient.dispatcher().executorService().shutdown();
        okHttpClient.connectionPool().evictAll();
    }

    public URL getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private HttpClient(Config config) throws Exception {
        this.okHttpClient = new ClientBuilder(config)
                .build()
                .build();
        this.baseUrl = config.baseUrl;
    }

    private HttpClient(HttpClient httpClient, URL baseUrl) {
        this.okHttpClient = httpClient.okHttpClient;
        this.baseUrl = baseUrl;
    }

    public HttpClient withBaseUrl(URL baseUrl) {
        return new HttpClient(this, baseUrl);
    }

    /**
     * Codes 200–299 return quietly. A 401 becomes UnauthorizedException with every
     * WWW-Authenticate header and the parsed challenges; any other code becomes
     * UnexpectedHTTPCodeResponseException, e.g. a 503 arriving on attempt 2 after one I/O failure
     * reports 503 and count 2.
     */
    public void checkResponse(Response response) throws Exception {
        if (!response.isSuccessful()) {
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new UnauthorizedException(
                        response.request().url(),
                        response.headers("WWW-Authenticate"),
                        response.challenges()
                );
            }

            // Precondition: the response must come from a request sent through this class, since
            // the count is read from the tag buildAndSend attaches.
            RequestCounter requestCounter = response.request().tag(RequestCounter.class);

            throw new UnexpectedHTTPCodeResponseException(
                    response.request().url().toString(),
                    response.code(),
                    requestCounter.getCount()
            );
        }
    }

    /**
     * Sends to baseUrl exactly as stored, with no path appended and no body; ResourceFetcher uses
     * this to GET the discovery document.
     */
    public Single<Response> send(String method) {
        return send(baseUrl, method);
    }

    public Single<Response> send(String method, String json) {
        return send(baseUrl, method, json);
    }

    public Single<Response> send(RequestSpec spec) {
        return send(spec, Collections.emptyMap());
    }

    public Single<Response> send(RequestSpec spec, String json) {
        return send(spec, Collections.emptyMap(), json);
    }

    public Single<Response> send(RequestSpec spec, Map<String, String> queryMap) {
        HttpUrl url = buildUrl(spec, queryMap);
        return buildAndSend(url, spec.getHttpMethod(), null);
    }
    public Single<Response> send(RequestSpec spec, Map<String, String> queryMap, String json) {
        HttpUrl url = buildUrl(spec, queryMap);
        return buildAndSend(url, spec.getHttpMethod(), json);
    }

    public Single<Response> send(URL url, String method) {
        return buildAndSend(HttpUrl.get(url), method, null);
    }

    public Single<Response> send(URL url, String method, String json) {
        return buildAndSend(HttpUrl.get(url), method, json);
    }

    private HttpUrl buildUrl(RequestSpec spec, Map<String, String> queryMap) {
        HttpUrl.Builder builder = HttpUrl.get(baseUrl)
                .newBuilder()
                .addPathSegments(spec.getPath().substring(1));

        // setQueryParameter replaces any parameter of the same name, including one already in
        // baseUrl.
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            builder.setQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    /**
     * A null json means no body; OkHttp rejects a bad method/body pairing such as POST without a
     * body with IllegalArgumentException, thrown from this call rather than emitted by the Single.
     */
    private Single<Response> buildAndSend(HttpUrl url, String method, String json) {
        // A fresh counter per request; retries reuse this same Request object, so all its attempts
        // share one count.
        Request request = new Request.Builder()
                .url(url)
                .method(
                        method,
                        json == null ? null : RequestBody.create(json, JSON_MEDIA_TYPE)
                )
                .tag(RequestCounter.class, new RequestCounter())
                .build();

        return sendWithRetry(request);
    }

    /**
     * Order matters: retryWhen resubscribes on I/O errors, a timeout falls through to
     * retryOnTimeout, and toConnectionError wraps whatever either stage leaves. Trace: a timeout
     * on attempt 2 stops delayed retries, attempt 3 runs on the 10-second client, and its failure
     * yields ConnectionException with count 3.
     */
    private Single<Response> sendWithRetry(Request request) {
        return sendRequest(request)
                .retryWhen(errors -> retryDelay(request, errors))
                .onErrorResumeNext(th -> retryOnTimeout(request, th))
                .onErrorResumeNext(th -> toConnectionError(request, th));
    }

    private Single<Response> sendRequest(Request request) {
        return enqueueCall(okHttpClient, request);
    }

    private static SingleSource<Response> toConnectionError(Request request, Throwable th) throws Exception {
        return Single.error(
                new ConnectionException(
                        request.url().toString(),
                        request.tag(RequestCounter.class).getCount(),
                        th
                )
        );
    }

    /**
     * Reached only after retryWhen gave up: a SocketTimeoutException earns one more attempt on a
     * newBuilder copy with all three timeouts set; other errors pass on unchanged.
     */
    private SingleSource<Response> retryOnTimeout(Request request, Throwable th) throws Exception {
        if (th instanceof SocketTimeoutException) {
            OkHttpClient withRetryClient = okHttpClient.newBuilder()
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();

            return enqueueCall(withRetryClient, request);
        } else return Single.error(th);
    }

    private static Publisher<?> retryDelay(Request request, Flowable<Throwable> errors) throws Exception {
        RequestCounter requestCounter = request.tag(RequestCounter.class);

        return errors.flatMap(th -> delayIfRetryable(requestCounter, th));
    }

    /**
     * A timer value makes retryWhen resubscribe after the delay, and an error ends retrying.
     * Example: failures at counts 1–4 each wait 2 seconds, the one at count 5 passes on, and a
     * timeout passes on at once.
     */
    private static Publisher<?> delayIfRetryable(RequestCounter requestCounter, Throwable th) throws Exception {
        return requestCounter.getCount() != MAX_RETRIES
                && !(th instanceof SocketTimeoutException)
                ? Flowable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
                : Flowable.error(th);
    }

    /**
     * Deferred: nothing is sent until subscription, and each resubscription creates and enqueues a
     * new Call for the same Request.
     */
    private static Single<Response> enqueueCall(OkHttpClient client, Request request) {
        return Single.create(emitter -> executeCall(request, client, emitter));
    }

    @SuppressWarnings("unchecked")
    private static void executeCall(Request request, OkHttpClient client, SingleEmitter emitter) throws Exception {
        // Counted before enqueueing, so the count includes the attempt in flight; the first
        // attempt makes it 1.
        request.tag(RequestCounter.class).increment();

        Call call = client.newCall(request);

        emitter.setCancellable(call::cancel);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // tryOnError drops the error instead of reporting it globally once the Single is
                // disposed, as after cancellation.
                emitter.tryOnError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                emitter.onSuccess(response);
            }
        });
    }

    private static class RequestCounter {
        private int count;

        public RequestCounter() {
            this.count = 0;
        }

        public void increment() {
            count += 1;
        }

        public int getCount() {
            return count;
        }
    }

    private static class ClientBuilder {
        private Config config;

        public ClientBuilder(Config config) {
            this.config = config;
        }

        /**
         * Logging is added first, so as the outermost application interceptor it sees each request
         * before the config's interceptors change it; the other settings apply only when set.
         */
        public OkHttpClient.Builder build() throws Exception {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            addLogging(builder);

            for (Interceptor interceptor : config.interceptors) {
                builder.addInterceptor(interceptor);
            }

            if (config.certificates != null) {
                applyCertificates(builder, config.certificates);
            }

            // -1 keeps OkHttp's defaults; any other value, 0 included, which OkHttp treats as no
            // timeout, sets all three timeouts.
            if (config.timeoutMillis != -1) {
                builder.readTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                        .writeTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
                        .connectTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS);
            }

            if (config.cookieJar != null) {
                builder.cookieJar(config.cookieJar);
            }

            return builder;
        }

        /**
         * Trusts only the given certificates, not the platform defaults, because the factory is
         * initialised from a key store holding nothing else.
         */
        private void applyCertificates(OkHttpClient.Builder builder, X509Certificate[] certificates) throws Exception {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init(createKeyStore(certificates));

            SSLSocketFactory sslSocketFactory = new TlsSocketFactory(null, trustManagerFactory.getTrustManagers(), null);

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
        }

        private void addLogging(OkHttpClient.Builder builder) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.level(HttpLoggingInterceptor.Level.BASIC);

            builder.addInterceptor(interceptor);
        }

        private KeyStore createKeyStore(X509Certificate[] x509Certificates) throws Exception {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            for (X509Certificate certificate : x509Certificates) {
                // The subject name is the alias, so two certificates with the same subject keep
                // only the later one.
                keyStore.setCertificateEntry(certificate.getSubjectX500Principal().getName(), certificate);
            }

            return keyStore;
        }
    }

    /**
     * Unset fields keep the defaults below, which make ClientBuilder skip that setting; baseUrl
     * has no default and is needed by sends that build on it.
     */
    public static class Config {
        URL baseUrl;
        X509Certificate[] certificates = null;
        long timeoutMillis = -1;
        CookieJar cookieJar = null;
        List<Interceptor> interceptors = new ArrayList<>();

        public Config addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Config cookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Config certificates(X509Certificate[] certificates) {
            this.certificates = certificates;
            return this;
        }

        public Config timeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Config baseUrl(URL baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpClient build() throws Exception {
            return new HttpClient(this);
        }
    }
}
