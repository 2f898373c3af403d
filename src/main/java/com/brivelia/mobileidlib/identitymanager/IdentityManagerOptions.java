/*
 * Loads the SDK's connection and key store settings once, in the constructor, and exposes them
 * through getters. Every key is mandatory and trimmed. Any failure while reading, parsing or
 * decoding a value ends construction with that exception, so no partly filled object is returned.
 */
package com.brivelia.mobileidlib.identitymanager;

import android.content.Context;

import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationProperties;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * SDK settings, read from the properties file res/raw/useridentity_options. The TLS anchors are a
 * comma-separated list of Base64 DER certificates; an empty value gives no anchors.
 */
public class IdentityManagerOptions {

    private String signatureProviderUrl;
    private X509Certificate[] signatureProviderTlsAnchorCertificates;
    private RegistrationProtocolVersion registrationProtocolVersion;
    private String signatureProviderRegistrationPath;
    private String signatureProviderDiscoveryPath;
    private long connectionTimeout;
    private String deviceType;
    private KeystorePolicy deviceStorePolicy;
    private KeystorePolicy identitiesKeystorePolicy;

    public IdentityManagerOptions(Context context) throws Exception {
        ApplicationProperties properties = new ApplicationProperties(context, R.raw.useridentity_options);

        this.signatureProviderUrl = mandatory(properties, "signatureProviderUrl");
        // Trimming happens before the empty check, so a value made only of spaces also gives no
        // anchors.
        this.signatureProviderTlsAnchorCertificates =
                certificates(mandatory(properties, "signatureProviderTlsAnchorCertificates"));
        this.registrationProtocolVersion = RegistrationProtocolVersion.customValueOf(
                mandatory(properties, "registrationProtocolVersion"));
        this.signatureProviderRegistrationPath = mandatory(properties, "signatureProviderRegistrationPath");
        this.signatureProviderDiscoveryPath = mandatory(properties, "signatureProviderDiscoveryPath");
        // For example, "30000" gives 30000 milliseconds, while "30s" throws NumberFormatException.
        this.connectionTimeout = Long.parseLong(mandatory(properties, "connectionTimeout"));
        this.deviceType = mandatory(properties, "deviceType");
        this.deviceStorePolicy = KeystorePolicy.customValueOf(mandatory(properties, "deviceKeystorePolicy"));
        this.identitiesKeystorePolicy = KeystorePolicy.customValueOf(mandatory(properties, "identitiesKeystorePolicy"));
    }

    public String getSignatureProviderUrl() {
        return signatureProviderUrl;
    }

    /**
     * Returns the stored array itself, so writing to it changes what later callers see.
     */
    public X509Certificate[] getSignatureProviderTlsAnchorCertificates() {
        return signatureProviderTlsAnchorCertificates;
    }

    public RegistrationProtocolVersion getRegistrationProtocolVersion() {
        return registrationProtocolVersion;
    }

    public String getSignatureProviderRegistrationPath() {
        return signatureProviderRegistrationPath;
    }

    public String getSignatureProviderDiscoveryPath() {
        return signatureProviderDiscoveryPath;
    }

    /**
     * In milliseconds.
     */
    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public KeystorePolicy getDeviceStorePolicy() {
        return deviceStorePolicy;
    }

    public KeystorePolicy getIdentitiesKeystorePolicy() {
        return identitiesKeystorePolicy;
    }

    /**
     * Every value passes through here, so white space around a setting in the file is never part
     * of it.
     */
    private static String mandatory(ApplicationProperties properties, String key) throws Exception {
        return properties.getMandatoryProperty(key).trim();
    }

    /**
     * Base64 decoding skips the white space around each entry.
     */
    private static X509Certificate[] certificates(String value) throws Exception {
        if (value.isEmpty()) {
            return new X509Certificate[0];
        }
        // For example, "A, B" splits into "A" and " B", and the decoder receives both. split drops
        // trailing empty strings, so a trailing comma adds no entry, but "A,,B" passes an empty
        // middle entry.
        return CertificateDecoder.decode(Arrays.asList(value.split(",")));
    }
}
