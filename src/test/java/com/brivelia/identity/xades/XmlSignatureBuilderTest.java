/*
 * Signs the same content twice with one XmlSignatureBuilder, changing only the signature policy
 * between the calls, then parses each result into a DOM to check the issuer name and the policy
 * identifier. A throwaway RSA pair and a certificate signed with it supply the key and the
 * certificate, and the policy() and map() helpers build the nested maps that setPolicy is given.
 */
package com.brivelia.identity.xades;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.w3c.dom.Document;

/** The XAdES transaction the signing requests carry. */
public class XmlSignatureBuilderTest {

    @Test
    public void issuerNamesAreEscapedAndEachSignatureCarriesThePolicySetForIt() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The issuer name holds &, < and >, so the output parses only if the builder escapes them;
        // the certificate is valid for 86400000 ms, one day from creation.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=Smith & Co <Signing> CA"), BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L),
                new X500Name("CN=Ana Example"), keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        XmlSignatureBuilder builder = new XmlSignatureBuilder();
        builder.setContent("Lease of flat 4B".getBytes("UTF-8"));
        builder.setServiceData(Collections.<String, Object>singletonMap("name", "Demo Service"));
        builder.setProcessData(Collections.<String, Object>singletonMap("id", "op-1"));
        builder.setHashAlgorithm("SHA256");
        builder.setCertificate(certificate);
        builder.setPrivateKey(keys.getPrivate());
        builder.setSigningTime("2026-12-17T10:00:00Z");

        builder.setPolicy(policy("urn:policy:first"));
        Document first = parse(builder.sign());
        builder.setPolicy(policy("urn:policy:second"));
        // Reusing the builder checks that the second output carries the second policy and not one
        // left over from the first call.
        Document second = parse(builder.sign());

        // The issuer text must equal the principal's getName() form, which is the RFC 2253 string
        // of the name.
        assertEquals(certificate.getIssuerX500Principal().getName(),
                first.getElementsByTagName("ds:X509IssuerName").item(0).getTextContent());
        assertEquals("urn:policy:first", first.getElementsByTagName("xades:Identifier").item(0).getTextContent());
        assertEquals("urn:policy:second", second.getElementsByTagName("xades:Identifier").item(0).getTextContent());
    }

    private static Map<String, Object> policy(String identifier) {
        // The nesting runs xades, then signature_policy_identifier, then signature_policy_id,
        // which holds the policy id with its identifier value and the policy hash with its digest
        // method and value.
        return Collections.<String, Object>singletonMap("xades", Collections.singletonMap("signature_policy_identifier",
                Collections.singletonMap("signature_policy_id", map(
                        "sig_policy_id", Collections.singletonMap("identifier", Collections.singletonMap("value", identifier)),
                        "sig_policy_hash", map("digest_method", "SHA256", "digest_value", "cG9saWN5")))));
    }

    private static Map<String, Object> map(String key1, Object value1, String key2, Object value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    private static Document parse(byte[] xml) throws Exception {
        // The factory is not namespace-aware by default, so getElementsByTagName matches prefixed
        // names such as ds:X509IssuerName literally.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }
}
