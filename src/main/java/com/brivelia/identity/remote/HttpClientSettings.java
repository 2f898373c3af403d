package com.brivelia.identity.remote;

import android.webkit.CookieManager;

import com.brivelia.identity.client.HttpClient;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Base class for clients which need custom connection settings.
 */
public abstract class HttpClientSettings {

  /** Trusted certificates */
  private X509Certificate[] certificates;

  /** Request timeout */
  private long timeout;

  public HttpClientSettings(X509Certificate[] certificates, long timeout) {
    this.certificates = certificates;
    this.timeout = timeout;
  }

  /**
   * Each call makes a new config and cookie jar. Every jar writes to the one WebView cookie store,
   * so cookies are shared across clients and with WebViews.
   */
  protected HttpClient.Config newClientBuilder() {
    return new HttpClient.Config()
        .timeout(timeout)
        .certificates(certificates)
        .cookieJar(new WebViewCookieJar());
  }

  /** Shares cookies with the WebView cookie store. */
  private static class WebViewCookieJar implements CookieJar {
    /**
     * getInstance returns the process-wide WebView cookie manager.
     */
    private CookieManager cookieManager =
        CookieManager.getInstance();

    public WebViewCookieJar() {}

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
      for (Cookie cookie : cookies) {
        // Each cookie is stored against the full request URL.
        cookieManager.setCookie(url.toString(), cookie.toString());
      }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
      // Null means no cookie is stored for this URL. That case yields an empty list. Otherwise
      // the header holds "name=value" pairs separated by ";", each one a cookie; a pair that
      // does not parse is left out.
      String cookieHeader = cookieManager.getCookie(url.toString());

      if (cookieHeader != null) {
        List<Cookie> cookies = new ArrayList<>();
        for (String pair : cookieHeader.split(";")) {
          Cookie cookie = Cookie.parse(url, pair.trim());
          if (cookie != null) {
            cookies.add(cookie);
          }
        }
        return cookies;
      } else {
        return Collections.emptyList();
      }
    }
  }
}
