/*
 * Turns an HTTP 401 response into a checked exception that keeps the server URL and the
 * authentication challenges. The constructor builds the message from the URL and the raw header
 * strings through AttributeBuilder. It then wraps each OkHttp Challenge in an AuthenticateHeader,
 * so callers read the scheme, realm, charset and parameters from plain getters.
 */
package com.brivelia.identity.http;

import com.brivelia.identity.impl.log.AttributeBuilder;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Challenge;
import okhttp3.HttpUrl;

/**
 * Exception raised by the HTTP client if a 401 error is returned from the server.
 */
public class UnauthorizedException extends Exception {
    private URL serverUrl;
    private List<AuthenticateHeader> authenticateHeaders;

    /**
     * Representation of the contents of a "WWW-Authenticate" header in an HTTP response object.
     */
    public static class AuthenticateHeader {
        private Map<String, String> params;
        private Charset charset;
        private String realm;
        private String scheme;

        public Charset getCharset() {
            return charset;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public String getRealm() {
            return realm;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * Private, so only convert creates instances, and each one comes from a single OkHttp
         * Challenge.
         */
        private AuthenticateHeader(Challenge challenge) {
            this.params = challenge.authParams();
            this.charset = challenge.charset();
            this.realm = challenge.realm();
            this.scheme = challenge.scheme();
        }
    }

    public UnauthorizedException(HttpUrl url, List<String> headers, List<Challenge> challenges) {
        // buildMessage is static because it must run before the fields are set. The raw header
        // strings appear only in the message; no getter returns them.
        super(buildMessage(url, headers));
        this.serverUrl = url.url();
        // Gives one AuthenticateHeader per challenge, in list order. The headers and challenges
        // lists are never checked against each other.
        this.authenticateHeaders = convert(challenges);
    }

    private static String buildMessage(HttpUrl url, List<String> headers) {
        AttributeBuilder attributeBuilder = new AttributeBuilder()
                .addAttribute("serverUrl", url);
        // Keys are numbered by position, so two headers give authenticateHeader_0 and
        // authenticateHeader_1. The builder may print them in any order.
        for (int i = 0; i < headers.size(); i++) {
            attributeBuilder.addAttribute("authenticateHeader_" + i, headers.get(i));
        }
        return attributeBuilder.build();
    }

    private static List<AuthenticateHeader> convert(List<Challenge> challenges) {
        List<AuthenticateHeader> authenticateHeaders = new ArrayList<>();
        for (Challenge challenge : challenges) {
            authenticateHeaders.add(new AuthenticateHeader(challenge));
        }
        return authenticateHeaders;
    }

    public List<AuthenticateHeader> getAuthenticateHeaders() {
        return authenticateHeaders;
    }

    public URL getServerUrl() {
        return serverUrl;
    }
}
