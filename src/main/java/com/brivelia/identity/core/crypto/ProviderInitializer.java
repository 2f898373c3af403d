package com.brivelia.identity.core.crypto;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Registers the SpongyCastle provider ("SC") that the software key store (UBER), the certificate
 * builder and the signing requests use. Registering it again does nothing.
 */
public class ProviderInitializer {
    public static void initialize() {
        Security.addProvider(new BouncyCastleProvider());
    }
}
