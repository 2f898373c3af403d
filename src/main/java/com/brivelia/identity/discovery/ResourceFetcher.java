/*
 * Fetches the discovery document: the constructor fills the version into the discovery path and
 * derives a client whose base URL is the document's full URL, sharing the original OkHttpClient.
 * fetch sends a GET there, checks the status and decodes the body as ApiDescription.
 */
package com.brivelia.identity.discovery;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.core.util.TemplateUtils;

import io.reactivex.Single;

import com.brivelia.identity.internal.rx.RxFunctions;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class ResourceFetcher {

    private static final String VERSION_ID_KEY = "version_id";

    private HttpClient httpClient;
    private Gson gson;

    public ResourceFetcher(HttpClient httpClient, Gson gson, String discoveryPath, String version) {
        // After replacement the first character, expected to be "/", is dropped so the rest is
        // appended under the base URL's path.
        discoveryPath = TemplateUtils.replacePlaceholder(discoveryPath, VERSION_ID_KEY, version).substring(1);

        this.httpClient = httpClient.withBaseUrl(
                HttpUrl.get(httpClient.getBaseUrl())
                        .newBuilder()
                        .addPathSegments(discoveryPath)
                        .build()
                        .url()
        );

        this.gson = gson;
    }

    /**
     * Each subscription sends a new request; status and parse failures arrive as errors of the
     * Single.
     */
    public Single<ApiDescription> fetch() {
        return httpClient.send("GET")
                .map(
                        RxFunctions.toFunction(
                                r -> parseResponse(r)
                        )
                );
    }

    private ApiDescription parseResponse(Response response) throws Exception {
        httpClient.checkResponse(response);

        return gson.fromJson(response.body().string(), ApiDescription.class);
    }
}
