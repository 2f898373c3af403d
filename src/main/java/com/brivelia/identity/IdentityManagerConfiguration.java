/*
 * Holds the SDK settings and is made only through Builder, because the constructor is private.
 * Values flow one way: Builder setters collect them, build copies them into a new configuration,
 * and the getters return them. Nothing is checked or defaulted along the way, so an unset value
 * reads as null, or 0 for the timeout. The timeout is the one value converted, to milliseconds,
 * when it is set.
 */
package com.brivelia.identity;

import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

/**
 * Configuración inmutable del SDK; se construye con {@link Builder}.
 */
public class IdentityManagerConfiguration {

    /**
     * Each field is set once in the constructor, has no setter, and mirrors the Builder field of
     * the same name.
     */
    private String signatureProviderUrl;
    private X509Certificate[] signatureProviderTlsAnchorCertificates;
    private RegistrationProtocolVersion registrationProtocolVersion;
    private String signatureProviderRegistrationPath;
    private String signatureProviderDiscoveryPath;
    /**
     * Already in milliseconds because Builder.connectionTimeout converts it, and 0 when the
     * builder never set it.
     */
    private long connectionTimeout;
    private String deviceType;
    private KeystorePolicy deviceKeystorePolicy;
    private KeystorePolicy identitiesKeystorePolicy;
    private Tracer tracer;

    /**
     * Copies each Builder field as it stands when build runs, so changing the builder afterwards
     * does not change this instance.
     */
    private IdentityManagerConfiguration(Builder builder) {
        this.signatureProviderUrl = builder.signatureProviderUrl;
        this.signatureProviderTlsAnchorCertificates = builder.signatureProviderTlsAnchorCertificates;
        this.registrationProtocolVersion = builder.registrationProtocolVersion;
        this.signatureProviderRegistrationPath = builder.signatureProviderRegistrationPath;
        this.signatureProviderDiscoveryPath = builder.signatureProviderDiscoveryPath;
        this.connectionTimeout = builder.connectionTimeout;
        this.deviceType = builder.deviceType;
        this.deviceKeystorePolicy = builder.deviceKeystorePolicy;
        this.identitiesKeystorePolicy = builder.identitiesKeystorePolicy;
        this.tracer = builder.tracer;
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
     * En milisegundos.
     */
    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public KeystorePolicy getDeviceKeystorePolicy() {
        return deviceKeystorePolicy;
    }

    public KeystorePolicy getIdentitiesKeystorePolicy() {
        return identitiesKeystorePolicy;
    }

    public Tracer getTracer() {
        return tracer;
    }

    /**
     * A mutable, fluent builder: each setter stores its value and returns the same builder, so
     * calls chain and a repeated call overwrites the earlier value.
     */
    public static class Builder {
        private String signatureProviderUrl;
        private X509Certificate[] signatureProviderTlsAnchorCertificates;
        private RegistrationProtocolVersion registrationProtocolVersion;
        private String signatureProviderRegistrationPath;
        private String signatureProviderDiscoveryPath;
        private long connectionTimeout;
        private String deviceType;
        private KeystorePolicy deviceKeystorePolicy;
        private KeystorePolicy identitiesKeystorePolicy;
        private Tracer tracer;

        public Builder signatureProviderUrl(String signatureProviderUrl) {
            this.signatureProviderUrl = signatureProviderUrl;
            return this;
        }

        public Builder signatureProviderTlsAnchorCertificates(X509Certificate[] certificates) {
            this.signatureProviderTlsAnchorCertificates = certificates;
            return this;
        }

        public Builder registrationProtocolVersion(RegistrationProtocolVersion registrationProtocolVersion) {
            this.registrationProtocolVersion = registrationProtocolVersion;
            return this;
        }

        public Builder signatureProviderRegistrationPath(String signatureProviderRegistrationPath) {
            this.signatureProviderRegistrationPath = signatureProviderRegistrationPath;
            return this;
        }

        public Builder signatureProviderDiscoveryPath(String signatureProviderDiscoveryPath) {
            this.signatureProviderDiscoveryPath = signatureProviderDiscoveryPath;
            return this;
        }

        /**
         * Converts at once with TimeUnit.toMillis, so (30, SECONDS) gives 30000. A result that
         * overflows saturates at Long.MAX_VALUE, and a null unit throws NullPointerException here.
         */
        public Builder connectionTimeout(long timeout, TimeUnit unit) {
            this.connectionTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder deviceKeystorePolicy(KeystorePolicy deviceKeystorePolicy) {
            this.deviceKeystorePolicy = deviceKeystorePolicy;
            return this;
        }

        public Builder identitiesKeystorePolicy(KeystorePolicy identitiesKeystorePolicy) {
            this.identitiesKeystorePolicy = identitiesKeystorePolicy;
            return this;
        }

        public Builder tracer(Tracer tracer) {
            this.tracer = tracer;
            return this;
        }

        /**
         * Each call returns a new configuration, so one builder can produce several snapshots.
         * Nothing is validated, so missing settings pass through as null or 0.
         */
        public IdentityManagerConfiguration build() {
            return new IdentityManagerConfiguration(this);
        }
    }
}
