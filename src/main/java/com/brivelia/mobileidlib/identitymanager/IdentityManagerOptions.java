package com.brivelia.mobileidlib.identitymanager;

import android.content.Context;
import android.util.Base64;

import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.mobileidlib.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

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
        Properties properties = new Properties();
        try (InputStream input = context.getResources().openRawResource(R.raw.useridentity_options)) {
            properties.load(input);
        }

        this.signatureProviderUrl = mandatory(properties, "signatureProviderUrl");
        this.signatureProviderTlsAnchorCertificates =
                certificates(mandatory(properties, "signatureProviderTlsAnchorCertificates"));
        this.registrationProtocolVersion = RegistrationProtocolVersion.customValueOf(
                mandatory(properties, "registrationProtocolVersion"));
        this.signatureProviderRegistrationPath = mandatory(properties, "signatureProviderRegistrationPath");
        this.signatureProviderDiscoveryPath = mandatory(properties, "signatureProviderDiscoveryPath");
        this.connectionTimeout = Long.parseLong(mandatory(properties, "connectionTimeout"));
        this.deviceType = mandatory(properties, "deviceType");
        this.deviceStorePolicy = KeystorePolicy.customValueOf(mandatory(properties, "deviceKeystorePolicy"));
        this.identitiesKeystorePolicy = KeystorePolicy.customValueOf(mandatory(properties, "identitiesKeystorePolicy"));
    }

    public String getSignatureProviderUrl() {
        return signatureProviderUrl;
    }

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

    private static String mandatory(Properties properties, String key) throws Exception {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new Exception("Missing identity manager option " + key);
        }
        return value.trim();
    }

    private static X509Certificate[] certificates(String value) throws Exception {
        if (value.isEmpty()) {
            return new X509Certificate[0];
        }
        String[] encoded = value.split(",");
        X509Certificate[] certificates = new X509Certificate[encoded.length];
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < encoded.length; i++) {
            certificates[i] = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(Base64.decode(encoded[i].trim(), Base64.DEFAULT)));
        }
        return certificates;
    }
}
