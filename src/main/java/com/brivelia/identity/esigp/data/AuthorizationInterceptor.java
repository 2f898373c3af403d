/*
 * Adds an Authorization header to every outgoing OkHttp request, built from the server time and
 * elapsed realtime held by a ServerDateInterceptor plus the device id and encoded key from
 * DeviceKeyData. The header is rebuilt for each request, so each call reads the current time
 * values.
 */
package com.brivelia.identity.esigp.data;

import com.brivelia.identity.client.ServerDateInterceptor;
import com.brivelia.identity.jws.DeviceAuthToken;
import com.brivelia.identity.secure.storage.DeviceKeyData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    private static final String AUTH_HEADER = "Authorization";

    private ServerDateInterceptor serverDate;
    private DeviceKeyData deviceKeyData;

    public AuthorizationInterceptor(DeviceKeyData deviceKeyData, ServerDateInterceptor serverDate) {
        this.deviceKeyData = deviceKeyData;
        this.serverDate = serverDate;
    }

    /**
     * Reads all four inputs at call time; loadKey may throw, and that failure reaches intercept as
     * a plain Exception.
     */
    private String buildAuthorization() throws Exception {
        long serverTime = serverDate.getServerTimeMillis();
        long elapsedRealTime = serverDate.getElapsedRealtime();
        String deviceId = deviceKeyData.getDeviceId();
        byte[] key = deviceKeyData.loadKey().getEncoded();

        return DeviceAuthToken.createAuthorization(serverTime, elapsedRealTime, deviceId, key);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // addHeader appends rather than replaces, so an Authorization header already on the
            // request stays next to the new one.
            request = request.newBuilder()
                .addHeader(AUTH_HEADER, buildAuthorization())
                .build();
        } catch (Exception e) {
            // intercept may only throw IOException, so wrap any other failure
            throw new IOException(e);
        }
        // The request only proceeds once the header is built; if building fails, the chain is
        // never called.
        return chain.proceed(request);
    }
}
