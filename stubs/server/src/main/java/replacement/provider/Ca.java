package replacement.provider;

import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.X500NameBuilder;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

/** The server's own certificate authority (made at start) and the key/certificate helpers. */
final class Ca {
    static final String CONTENT_COMMITMENT = "x509:keyUsage:contentCommitment";
    static final String DIGITAL_SIGNATURE = "x509:keyUsage:digitalSignature";

    private final SecureRandom random = new SecureRandom();
    private final KeyPair key;
    final X509Certificate cert;

    Ca() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Replacement Provider CA,O=Replacement IdP");
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, serial(),
                new Date(now - 3600_000L), new Date(now + 10L * 365 * 86400_000L), name, key.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        cert = sign(builder);
    }

    /** One year certificate for the key, subject CN=owner, key usage bits from the purposes. */
    X509Certificate issue(PublicKey publicKey, String owner, List<String> purposes) throws Exception {
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.CN, owner).addRDN(BCStyle.O, "Replacement IdP").build();
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(cert, serial(),
                new Date(now - 3600_000L), new Date(now + 365L * 86400_000L), subject, publicKey);
        int usage = 0;
        if (purposes.contains(DIGITAL_SIGNATURE)) usage |= KeyUsage.digitalSignature;
        if (purposes.contains(CONTENT_COMMITMENT)) usage |= KeyUsage.nonRepudiation;
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        if (usage != 0) builder.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return sign(builder);
    }

    boolean issued(X509Certificate certificate) {
        try {
            certificate.verify(cert.getPublicKey());
            return certificate.getIssuerX500Principal().equals(cert.getSubjectX500Principal());
        } catch (Exception e) {
            return false;
        }
    }

    String pem() throws Exception {
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    private X509Certificate sign(JcaX509v3CertificateBuilder builder) throws Exception {
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate());
        return new JcaX509CertificateConverter().getCertificate(builder.build(signer));
    }

    private BigInteger serial() {
        return new BigInteger(63, random).add(BigInteger.ONE);
    }

    /** A DER SubjectPublicKeyInfo, RSA or EC. */
    static PublicKey publicKey(byte[] spki) throws Exception {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spki));
        } catch (Exception notRsa) {
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(spki));
        }
    }

    /** The public key of a PKCS#10 request whose own signature (proof of possession) verifies. */
    static PublicKey csrKey(byte[] der) throws Exception {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(der);
        PublicKey key = publicKey(csr.getSubjectPublicKeyInfo().getEncoded());
        if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(key))) {
            throw new IllegalArgumentException("certification request signature does not verify");
        }
        return key;
    }

    /** "SHA256withRSA" / "SHA256withECDSA" for a JCA digest name ("SHA-256") and a key. */
    static String jcaSignature(String digestName, PublicKey key) {
        return digestName.replace("-", "") + (key instanceof RSAPublicKey ? "withRSA" : "withECDSA");
    }

    static boolean verify(String algorithm, PublicKey key, byte[] data, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance(algorithm);
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Detached CMS (.p7s) from a signature made over the content without signed attributes, which
     * is what the app's signature over the supplied digest is; the result is checked once built.
     */
    static byte[] cms(byte[] content, byte[] signature, String algorithm, X509Certificate signer) throws Exception {
        AlgorithmIdentifier id = new DefaultSignatureAlgorithmIdentifierFinder().find(algorithm);
        ContentSigner given = new ContentSigner() {
            public AlgorithmIdentifier getAlgorithmIdentifier() { return id; }
            public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
            public byte[] getSignature() { return signature; }
        };
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .setDirectSignature(true).build(given, signer));
        generator.addCertificate(new JcaX509CertificateHolder(signer));
        CMSSignedData data = generator.generate(new CMSProcessableByteArray(content), false);
        CMSSignedData check = new CMSSignedData(new CMSProcessableByteArray(content), data.getEncoded());
        for (SignerInformation info : check.getSignerInfos().getSigners()) {
            if (!info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signer))) {
                throw new IllegalStateException("CMS signature does not verify");
            }
        }
        return data.getEncoded();
    }
}
