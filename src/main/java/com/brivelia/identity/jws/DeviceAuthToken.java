package com.brivelia.identity.jws;

import android.os.SystemClock;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Provides functions to obtain HMAC-signed JWS authorization tokens for the device.
 */
public class DeviceAuthToken {

    public static final String TYPE = "sfly-device-auth-token";
    private static final int NONCE_BYTES = 20;

    /**
     * Times are in milliseconds. Issued-at adds the monotonic time elapsed since the server time
     * was taken to that server time, so device clock changes don't move it. Example: serverTime
     * 1,000,000, serverElapsedRealtime 5,000, elapsedRealtime 65,000 gives iat 1,060 seconds.
     */
    public static String createAuthorization(long serverTime, long serverElapsedRealtime,
                                             String issuer, byte[] key) throws Exception {
        long elapsedTime = SystemClock.elapsedRealtime() - serverElapsedRealtime;
        JwsBuilder jws = new JwsBuilder();
        jws.getHeader()
                .setType(TYPE);
        JwsBuilder.Claims claims = jws.getPayload();
        claims.setNonce(generateNonce());
        claims.setIssuedAt((serverTime + elapsedTime) / 1000);
        return "JWS " + jws.serialize(new HmacSigner(issuer, key));
    }

    /**
     * 20 random bytes give 28 standard Base64 characters, ending in one '='.
     */
    private static String generateNonce() {
        SecureRandom random = new SecureRandom();
        byte[] nonceBytes = new byte[NONCE_BYTES];
        random.nextBytes(nonceBytes);
        return Base64.encodeToString(nonceBytes, Base64.NO_WRAP);
    }

}
