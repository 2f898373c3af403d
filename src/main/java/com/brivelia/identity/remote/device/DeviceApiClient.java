package com.brivelia.identity.remote.device;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.remote.BaseApiClient;
import com.brivelia.identity.remote.HttpClientSettings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;

/**
 * Client for device discovery, settings, registration and ping endpoints
 *
 */
public class DeviceApiClient extends HttpClientSettings {

  /** Current device type */
  private String deviceType;

  private Gson gson;

  /** Connectivity helper */
  private DeviceEndpoints endpoints;

  /**
   * @param certificates Trusted certificates
   * @param timeout Request timeout
   * @param deviceType Current device type
   * @param gson Serializer for the communication
   */
  public DeviceApiClient(
      X509Certificate[] certificates,
      long timeout,
      String deviceType,
      Gson gson) {
      super(certificates, timeout);
    this.gson = gson;
    this.deviceType = deviceType;
  }

  /**
   * The first call builds the endpoints. Later calls reuse them and their HTTP client.
   */
  public DeviceEndpoints getEndpoints() throws Exception {
    if (endpoints == null) {
      // If build() throws, endpoints stays null and the next call tries again.
      endpoints = new DeviceEndpoints(newClientBuilder().build(), gson);
    }

    return endpoints;
  }

  /**
   * Non-static inner class so that getDeviceInfo can read the outer deviceType.
   */
  public class DeviceEndpoints extends BaseApiClient {

    public DeviceEndpoints(HttpClient client, Gson gson) {
        super(client, gson);
    }

    public Single<RegistrationRedirect> getDeviceInfo(String configUrl) {
      try {
        // Replaces every "{device_type}" with the form-encoded device type, e.g. "a b" becomes
        // "a+b".
        configUrl =
                configUrl.replace(
                    "{device_type}", URLEncoder.encode(deviceType, "UTF-8"));
        return executeUrl(new URL(configUrl), "GET", RegistrationRedirect.class);
      } catch (Exception exc) {
        return Single.error(exc);
      }
    }

    public Single<SignatureResponse> getSettings(URL url) {
      return executeUrl(url, "GET", SignatureResponse.class);
    }


    public Completable ping(URL url) {
      return executeUrlCompletable(url, "GET");
    }

    public Single<DeviceInfo> getEndpointInfo(URL url) {
      return executeUrl(url, "GET", DeviceInfo.class);
    }

    /**
     * POST to remote registration endpoint
     *
     * @param url Location of the registration endpoint
     * @param request Registration request sent as body
     * @return the parsed response
     */
    public Single<SignatureResponse> postRegistration(
        URL url, DeviceRegistrationRequest request) {
      // The request is sent as a JSON body built with Gson.
      return executeUrlWithBody(url, "POST", request, SignatureResponse.class);
    }
  }
}
