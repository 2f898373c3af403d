/*
 * Turns `HttpClient` sends into RxJava streams. The body variants first serialize a request object
 * to JSON with Gson. The typed variants check the response and then parse its body into the
 * requested class. The `Completable` variants check the response and then drop it.
 */
package com.brivelia.identity.remote;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.client.RequestSpec;
import com.brivelia.identity.internal.rx.RxFunctions;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.net.URL;

import okhttp3.Response;

public class BaseApiClient {
  protected HttpClient client;
  protected Gson gson;

  public BaseApiClient(HttpClient client, Gson gson) {
    this.client = client;
    this.gson = gson;
  }

  /**
   * The response is checked on success and then ignored, so subscribers see only completion or an
   * error.
   */
  protected Completable executeCompletable(RequestSpec request) {
    return client.send(request)
        .doOnSuccess(RxFunctions.toConsumer((RxFunctions.Consumer<Response>) client::checkResponse))
        .ignoreElement();
  }

  protected <T> Single<T> execute(RequestSpec request, Class<T> clazz) {
    return client.send(request).map(mapResponse(clazz));
  }

  protected <T> Single<T> executeWithBody(RequestSpec request, Object body, Class<T> clazz) {
    return client.send(request, gson.toJson(body)).map(mapResponse(clazz));
  }

  protected Completable executeUrlCompletable(URL url, String method) {
    return client.send(url, method)
        .doOnSuccess(RxFunctions.toConsumer((RxFunctions.Consumer<Response>) client::checkResponse))
        .ignoreElement();
  }

  protected <T> Single<T> executeUrl(URL url, String method, Class<T> clazz) {
    return client.send(url, method).map(mapResponse(clazz));
  }

  protected <T> Single<T> executeUrlWithBody(
      URL url, String method, Object request, Class<T> clazz) {
    return client.send(url, method, gson.toJson(request)).map(mapResponse(clazz));
  }

  private <T> Function<Response, T> mapResponse(Class<T> clazz) {
    return RxFunctions.toFunction(response -> parseResponse(clazz, response));
  }

  /**
   * The response is checked before its body is read, so a rejected response is never parsed into
   * `clazz`.
   */
  private <T> T parseResponse(Class<T> clazz, Response response) throws Exception {
    client.checkResponse(response);
    return gson.fromJson(response.body().string(), clazz);
  }
}
