/*
 * Builds a self-signed X.509 v3 certificate with SpongyCastle. The constructor fixes a validity
 * window, the setters can replace the start date or supply a key pair, and build() fills in what
 * is missing. It generates an RSA key pair when none was set, picks a SHA-256 signature algorithm
 * from the private key type, and signs with the same key whose public half goes into the
 * certificate.
 */
package com.brivelia.identity.core.cert;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.Date;

import org.spongycastle.asn1.x500.X500NameBuilder;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

public class CertificateBuilder {
    private Date notBefore;
    private Date notAfter;
    private KeyPair keyPair;

    public CertificateBuilder() {
        final long currentTime = System.currentTimeMillis();
        // Equals 86,400,000 ms. This is computed in int arithmetic and fits below 2^31, so it does
        // not overflow before being widened to long.
        final long oneDay = 24 * 3600 * 1000;
        // Equals 364 × 86,400,000 = 31,449,600,000 ms, computed in long because oneDay is long.
        final long oneYear = 364 * oneDay;
        // Both dates are taken from the construction time, not from build(), so a builder built
        // later still uses these dates.
        this.notBefore = new Date(currentTime - oneDay);
        this.notAfter = new Date(currentTime + oneYear);
        // Null makes build() generate a fresh key pair on every call.
        this.keyPair = null;
    }

    /**
     * Creates a 1024-bit RSA key pair with the default provider; it is used only when no key pair
     * was set.
     */
    private static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024);
        return keyPairGenerator.genKeyPair();
    }

    /**
     * Only the start date is replaced; notAfter keeps the constructor value.
     */
    public CertificateBuilder setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
        return this;
    }

    /**
     * build() signs with this pair and reuses it on every call; passing null returns to generating
     * a new one each time.
     */
    public CertificateBuilder setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
        return this;
    }

    public X509Certificate build() throws Exception {
        // Create the certificate  - BouncyCastle implementation
        final X500NameBuilder nameBuilder = new X500NameBuilder(BCStyle.INSTANCE);
        nameBuilder.addRDN(BCStyle.OU, "dummy");
        nameBuilder.addRDN(BCStyle.O, "dummy");
        nameBuilder.addRDN(BCStyle.CN, "dummy");

        // The serial number is the build time in milliseconds.
        final BigInteger serialNumber =  BigInteger.valueOf(System.currentTimeMillis());
        final KeyPair keyPair = this.keyPair != null ? this.keyPair : generateKeyPair();
        // The algorithm is resolved before the certificate builder is made, so an unsupported key
        // type throws before any signing.
        final String signatureAlgorithm = signatureAlgorithm(keyPair.getPrivate());

        // The same name is passed as both issuer and subject.
        final X509v3CertificateBuilder builder =
                new JcaX509v3CertificateBuilder(nameBuilder.build(),
                        serialNumber,
                        notBefore,
                        notAfter,
                        nameBuilder.build(),
                        keyPair.getPublic());

        // Requires a JCA provider registered under the name "SC"; otherwise building the signer or
        // converting the certificate throws.
        final ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm).setProvider("SC").build(keyPair.getPrivate());
        return new JcaX509CertificateConverter().setProvider("SC").getCertificate(builder.build(signer));
    }

    /**
     * RSA keys map to SHA-256 with RSA, and EC keys map to SHA-256 with ECDSA. Any other key type
     * throws, with the key's toString in the message.
     */
    private static String signatureAlgorithm(final PrivateKey privateKey) throws Exception {
        if(privateKey instanceof RSAPrivateKey) {
            return "SHA256WithRSAEncryption";
        }
        if(privateKey instanceof ECPrivateKey) {
            return "SHA256withECDSA";
        }
        throw new Exception("Unknown key algorithm: " + privateKey.toString());
    }


}
