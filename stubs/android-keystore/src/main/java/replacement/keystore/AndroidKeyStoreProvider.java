/*
 * Keys live only in the static ENTRIES map that Store and Generator share, so they end with the
 * process or reset(); Android's key store keeps them across restarts.
 */
package replacement.keystore;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric (the host here) lacks.
 * It keeps key entries in memory for the life of the process, as the device keeps them, and
 * generates RSA and EC key pairs in software from the KeyGenParameterSpec the app hands it.
 * Not the device's secure hardware: the host's part only, installed by the tests and the start.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final String NAME = "AndroidKeyStore";
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Device key store stand-in");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.Rsa.class.getName());
        put("KeyPairGenerator.EC", Generator.Ec.class.getName());
    }

    /** Installs the provider once per process. */
    public static void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** Forgets every key, as a new device would. */
    public static void reset() {
        ENTRIES.clear();
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.key;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.chain;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null || chain.length == 0 ? null : chain[0];
        }
        @Override public Date engineGetCreationDate(String alias) {
            // Gives the call's time, not the entry's creation time as on Android.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Entry(key, chain));
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
        }
        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }
        @Override public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }
        @Override public int engineSize() {
            return ENTRIES.size();
        }
        @Override public boolean engineIsKeyEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key != null;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key == null;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().chain != null && e.getValue().chain[0].equals(cert)) return e.getKey();
            }
            return null;
        }
        @Override public void engineStore(OutputStream stream, char[] password) {
        }
        /**
         * Ignores its stream, which the Android key store rejects with IllegalArgumentException
         * unless it is null.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** Reads the alias and key parameters of an android.security.keystore.KeyGenParameterSpec. */
    public abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private AlgorithmParameterSpec parameters;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is needed");
        }

        /**
         * Reads only the alias and algorithm parameters; the spec's key size, purposes, digests
         * and authentication settings are ignored, though Android applies them.
         */
        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                parameters = (AlgorithmParameterSpec) spec.getClass().getMethod("getAlgorithmParameterSpec").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                generator.initialize(parameters);
                KeyPair pair = generator.generateKeyPair();
                // The private key is a plain software key with readable bytes; Android key store
                // keys give null from getEncoded().
                ENTRIES.put(alias, new Entry(pair.getPrivate(), new Certificate[]{selfSigned(pair)}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private Certificate selfSigned(KeyPair pair) throws Exception {
            // CN=alias and one day's validity, where Android takes the subject, serial and
            // validity from the spec.
            X500Name subject = new X500Name("CN=" + alias);
            Date now = new Date();
            PrivateKey key = pair.getPrivate();
            String signature = "RSA".equals(algorithm) ? "SHA256withRSA" : "SHA256withECDSA";
            return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                    BigInteger.ONE, now, new Date(now.getTime() + 86_400_000L), subject, pair.getPublic())
                    .build(new JcaContentSignerBuilder(signature).build(key)));
        }

        public static final class Rsa extends Generator {
            public Rsa() {
                super("RSA");
            }
        }

        public static final class Ec extends Generator {
            public Ec() {
                super("EC");
            }
        }
    }
}
