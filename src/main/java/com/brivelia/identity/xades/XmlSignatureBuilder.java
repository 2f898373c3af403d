/*
 * Builds an XML transaction and signs it with an XAdES-style enveloping signature. The transaction
 * holds an optional base64 message, a Service block, a SignatureProcess block, and a ds:Signature
 * that references each block by Id. sign() chooses the digest and signature URIs from the hash
 * algorithm and key type, clears every cached fragment, and then buildTransaction pulls the
 * fragments in. Each build method stores its string in a field and returns that field on later
 * calls, so the exact strings digested into SignedInfo are the ones written to the output. A
 * single MessageDigest instance is shared and reset before every digest.
 */
package com.brivelia.identity.xades;

import com.brivelia.identity.core.crypto.DigestAlgorithm;
import com.brivelia.identity.core.crypto.PrivateKeySigner;
import com.brivelia.identity.operation.InvalidKeyException;
import com.brivelia.identity.operation.UnknownHashAlgorithmException;
import com.brivelia.useridentity.util.MapPathReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongycastle.util.encoders.Base64;

/**
 * Holds the caller's inputs and per-signing state in fields. Each sign() call overwrites the
 * derived state and caches, so changing an input and calling sign() again yields a fresh document.
 */
public class XmlSignatureBuilder {
    // Per hash algorithm: JCA digest name, digest method URI, RSA signature URI, ECDSA signature URI
    private static final Map<String, String[]> algorithmUris = new HashMap<String, String[]>() {{
        // Keys are DigestAlgorithm toString values, so setHashAlgorithm must receive one of them
        // or sign() throws UnknownHashAlgorithmException. Entry 0 feeds MessageDigest.getInstance,
        // entry 1 becomes every DigestMethod Algorithm, and entry 2 or 3 becomes the
        // SignatureMethod for RSA or EC keys.
        put(DigestAlgorithm.SHA1.toString(), new String[]{"SHA-1",
                "http://www.w3.org/2000/09/xmldsig#sha1",
                "http://www.w3.org/2000/09/xmldsig#rsa-sha1",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha1",
        });
        put(DigestAlgorithm.SHA256.toString(), new String[]{"SHA-256",
                "http://www.w3.org/2001/04/xmlenc#sha256",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256",
        });
        put(DigestAlgorithm.SHA384.toString(), new String[]{"SHA-384",
                "http://www.w3.org/2001/04/xmldsig-more#sha384",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha384",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384",
        });
        put(DigestAlgorithm.SHA512.toString(), new String[]{"SHA-512",
                "http://www.w3.org/2001/04/xmlenc#sha512",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha512",
        });
    }};

    /**
     * Nested map read by slash-separated MapPathReader paths; unlike the service and process maps
     * it is stored unescaped, and buildPolicyIdentifier escapes each value as it inserts it.
     */
    private Map<String, Object> policy;
    private String signatureMethodUri;
    private String digestMethodUri;
    private PrivateKey privateKey;
    private X509Certificate certificate;
    /**
     * Created in sign() for the chosen hash and reused for every reference, the certificate digest
     * and the SignedInfo digest.
     */
    private MessageDigest messageDigest;
    /**
     * Inserted verbatim into xades:SigningTime without escaping, so the caller supplies the final
     * text form.
     */
    private String signingTime;
    private Map<String, Object> serviceData;
    private Map<String, Object> processData;
    private byte[] content;
    private String hashAlgorithm;
    /**
     * Maps logical names to Id values; each value serves as a Content Id, as the "#Id" Reference
     * URI and inside "Reference-Id", which links SignedInfo references and DataObjectFormat
     * entries to their fragments.
     */
    private Map<String, String> elementIds;
    /**
     * Fragment caches: null means not built yet; sign() nulls them all before building.
     */
    private String transactionXml;
    private String signatureXml;
    private String signedInfoXml;
    private String policyXml;
    private String signedPropertiesXml;
    private String messageContentXml;
    private String serviceContentXml;
    private String processContentXml;

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return this.certificate;
    }

    /**
     * Stores the result of XmlEscaper.escapeMap, not the map passed in; buildServiceContent then
     * inserts the stored values into attributes without further escaping.
     */
    public void setServiceData(Map<String, Object> service) {
        this.serviceData = XmlEscaper.escapeMap(service);
    }

    /**
     * Optional; when null, the message Content element, its Reference and its DataObjectFormat are
     * all left out.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setSigningTime(String signingTime) {
        this.signingTime = signingTime;
    }

    public void setHashAlgorithm(String hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public String getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    public void setPolicy(Map<String, Object> policy) {
        this.policy = policy;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public byte[] getContent() {
        return this.content;
    }

    public Map<String, Object> getServiceData() {
        return this.serviceData;
    }

    public Map<String, Object> getProcessData() {
        return this.processData;
    }

    /**
     * Same storage rule as setServiceData; buildProcessContent inserts these values as-is.
     */
    public void setProcessData(Map<String, Object> process) {
        this.processData = XmlEscaper.escapeMap(process);
    }

    public Map<String, Object> getPolicy() {
        return this.policy;
    }

    public String getSigningTime() {
        return this.signingTime;
    }

    public PrivateKey getPrivateKey() {
        return this.privateKey;
    }

    /**
     * UTF-8, the encoding the XML header declares and the one sign() uses for the final output,
     * so the emitted bytes match the digested ones.
     */
    private byte[] digestText(String content) {
        return this.digestBytes(content.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] digestBytes(byte[] content) {
        // The instance is shared across all digests, so any leftover partial input is cleared
        // first.
        this.messageDigest.reset();

        return this.messageDigest.digest(content);
    }

    private String buildProcessContent() {
        if (this.processContentXml != null)
            return this.processContentXml;

        // Reads keys domain, id and operation_type and casts each to String; a missing key
        // concatenates as the text "null" in the attribute.
        MapPathReader process = new MapPathReader(this.processData);
        String domain = (String)process.get("domain");
        String id = (String)process.get("id");
        String operationType = (String)process.get("operation_type");

        // The Content Id comes from elementIds, so this method only works after sign() has filled
        // that map.
        this.processContentXml = "<Content Id=\"" + this.elementIds.get("signatureProcess") + "\" MimeType=\"text/xml\">"
                + "<SignatureProcess Domain=\""+ domain + "\" Id=\"" + id + "\" OperationType=\"" + operationType + "\">"
                + "</SignatureProcess></Content>";

        return this.processContentXml;
    }

    private String buildServiceContent() {
        if (this.serviceContentXml != null)
            return this.serviceContentXml;

        // Reads domain, id and name from the escaped service map, with the same cast and null-text
        // behaviour as buildProcessContent.
        MapPathReader service = new MapPathReader(this.serviceData);
        String domain = (String)service.get("domain");
        String id = (String)service.get("id");
        String name = (String)service.get("name");

        this.serviceContentXml = "<Content Id=\"" + this.elementIds.get("service") + "\" MimeType=\"text/xml\">"
                + "<Service Domain=\""+ domain + "\" Id=\"" + id + "\" Name=\"" + name + "\">"
                + "</Service></Content>";

        return this.serviceContentXml;
    }

    private String buildMessageContent() {
        if (this.messageContentXml != null)
            return this.messageContentXml;

        // The raw bytes are base64-encoded and the Encoding attribute declares that; the text/html
        // MimeType must match the DataObjectFormat written in buildSignedProperties.
        this.messageContentXml = "<Content Encoding=\"http://www.w3.org/2000/09/xmldsig#base64\""
                + " Id=\"" + this.elementIds.get("message") + "\" MimeType=\"text/html\">" + Base64.toBase64String(this.content) + "</Content>";

        return this.messageContentXml;
    }

    /**
     * Digests the exact fragment strings that buildTransaction later emits, since both go through
     * the same caches, and assembles one Reference per fragment plus one for SignedProperties.
     */
    private String buildSignedInfo() throws Exception {
        if (this.signedInfoXml != null)
            return this.signedInfoXml;

        String content = "";

        // Reference order is message (only with content), then service, then process, then signed
        // properties last.
        if (this.content != null) {
            byte[] contentDigest = this.digestText(this.buildMessageContent());

            content += String.format(
                    "<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">"
                            + "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>"
                            + "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod><ds:DigestValue>%s</ds:DigestValue></ds:Reference>",
                    this.elementIds.get("message"), this.elementIds.get("message"), this.digestMethodUri, Base64.toBase64String(contentDigest)
            );
        }

        // Each digest runs over the UTF-8 bytes of the cached fragment string, not over a
        // canonicalized form.
        byte[] serviceDigest = this.digestText(this.buildServiceContent());

        content += String.format(
                "<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">"
                        + "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>"
                        + "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod><ds:DigestValue>%s</ds:DigestValue></ds:Reference>",
                this.elementIds.get("service"), this.elementIds.get("service"), this.digestMethodUri, Base64.toBase64String(serviceDigest)
        );

        byte[] processDigest = this.digestText(this.buildProcessContent());

        content += String.format(
                "<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">"
                        + "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>"
                        + "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod><ds:DigestValue>%s</ds:DigestValue></ds:Reference>",
                this.elementIds.get("signatureProcess"), this.elementIds.get("signatureProcess"), this.digestMethodUri, Base64.toBase64String(processDigest)
        );

        // buildSignedProperties caches its result, so the string digested here is identical to the
        // one buildSignature places inside QualifyingProperties.
        byte[] signedPropertiesDigest = this.digestText(this.buildSignedProperties());

        // SignedInfo declares xmlns:ds itself, so the standalone string digested in buildSignature
        // carries its namespace.
        this.signedInfoXml = "<ds:SignedInfo xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + "<ds:CanonicalizationMethod"
                + " Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:CanonicalizationMethod>"
                + "<ds:SignatureMethod Algorithm=\"" + this.signatureMethodUri
                + "\"></ds:SignatureMethod>"
                + content
                + "<ds:Reference Type=\"http://uri.etsi.org/01903#SignedProperties\" URI=\"#" + this.elementIds.get("xades") + "\">"
                + "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>"
                + "<ds:DigestMethod Algorithm=\""
                + this.digestMethodUri
                + "\"></ds:DigestMethod>"
                + "<ds:DigestValue>" + Base64.toBase64String(signedPropertiesDigest) + "</ds:DigestValue>"
                + "</ds:Reference>"
                + "</ds:SignedInfo>";

        return this.signedInfoXml;
    }

    /**
     * Returns an empty string when the policy has no xades/signature_policy_identifier entry;
     * buildSignedProperties calls it only when a policy map is set.
     */
    private String buildPolicyIdentifier() {
        if (this.policyXml != null)
            return this.policyXml;

        MapPathReader policy = new MapPathReader(this.policy);
        if (policy.get("xades/signature_policy_identifier") == null) {
            this.policyXml = "";
            return this.policyXml;
        }

        MapPathReader policyIdentifier = new MapPathReader((Map) policy.get("xades/signature_policy_identifier"));

        String policyXml;

        // Writes the Qualifier attribute only when a qualifier is present; the identifier value is
        // always written as element text.
        if (policyIdentifier.get("signature_policy_id/sig_policy_id/identifier/qualifier") != null)
            policyXml = "<xades:SignaturePolicyIdentifier><xades:SignaturePolicyId><xades:SigPolicyId><xades:Identifier Qualifier=\"" + XmlEscaper.escapeAttribute((String) policyIdentifier.get("signature_policy_id/sig_policy_id/identifier/qualifier"))
                    + "\">" + XmlEscaper.escapeText((String) policyIdentifier.get("signature_policy_id/sig_policy_id/identifier/value")) + "</xades:Identifier>";
        else
            policyXml = "<xades:SignaturePolicyIdentifier><xades:SignaturePolicyId><xades:SigPolicyId><xades:Identifier>"+ XmlEscaper.escapeText((String) policyIdentifier.get("signature_policy_id/sig_policy_id/identifier/value"))
                    + "</xades:Identifier>";

        if (policyIdentifier.get("signature_policy_id/sig_policy_id/description") != null)
            policyXml += "<xades:Description>" + XmlEscaper.escapeText((String) policyIdentifier.get("signature_policy_id/sig_policy_id/description")) + "</xades:Description>";

        // A null or empty list omits the DocumentationReferences wrapper entirely.
        List<String> documentationReferences = (List<String>) policyIdentifier.get("signature_policy_id/sig_policy_id/documentation_references");

        if (documentationReferences != null && documentationReferences.size() > 0) {
            policyXml += "<xades:DocumentationReferences>";

            for (String uri: documentationReferences)
                policyXml += "<xades:DocumentationReference>" + XmlEscaper.escapeText(uri) + "</xades:DocumentationReference>";

            policyXml += "</xades:DocumentationReferences>";
        }

        // The policy hash uses the policy's own digest_method name, looked up in algorithmUris
        // entry 1, independent of setHashAlgorithm. The digest value is copied from the policy and
        // not computed here.
        policyXml += "</xades:SigPolicyId>"
                + "<xades:SigPolicyHash><ds:DigestMethod xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Algorithm=\""
                + XmlEscaper.escapeAttribute(XmlSignatureBuilder.algorithmUris.get(policyIdentifier.get("signature_policy_id/sig_policy_hash/digest_method"))[1])
                + "\"></ds:DigestMethod>"
                + "<ds:DigestValue xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + XmlEscaper.escapeText((String) policyIdentifier.get("signature_policy_id/sig_policy_hash/digest_value"))
                + "</ds:DigestValue></xades:SigPolicyHash>";

        // Each qualifier map contributes its sp_uri value; a null or empty list writes no
        // SigPolicyQualifiers element.
        List<Map<String, String>> policyQualifiers = (List<Map<String, String>>) policyIdentifier.get("signature_policy_id/sig_policy_qualifiers");

        if (policyQualifiers != null && policyQualifiers.size() > 0) {
            policyXml += "<xades:SigPolicyQualifiers>";

            for (Map<String, String> qualifier: policyQualifiers)
                policyXml += "<xades:SigPolicyQualifier><xades:SPURI>" + XmlEscaper.escapeText(qualifier.get("sp_uri")) + "</xades:SPURI></xades:SigPolicyQualifier>";

            policyXml += "</xades:SigPolicyQualifiers>";
        }

        policyXml += "</xades:SignaturePolicyId></xades:SignaturePolicyIdentifier>";

        this.policyXml = policyXml;

        return this.policyXml;
    }

    /**
     * Produces the SignedProperties block that the last SignedInfo reference digests. It holds the
     * signing time, the signing certificate's digest and issuer/serial, the optional policy, and
     * one DataObjectFormat per content reference.
     */
    private String buildSignedProperties() throws Exception {
        if (this.signedPropertiesXml != null)
            return this.signedPropertiesXml;

        // Hashes the certificate's DER encoding with the same algorithm as the references,
        // declared by the same digestMethodUri.
        byte[] certificateDigest = this.digestBytes(this.certificate.getEncoded());

        // getName() gives the issuer in RFC 2253 string form, which is escaped as text below; the
        // serial number is written in decimal.
        String issuerName = this.certificate.getIssuerX500Principal().getName();
        String serialNumber = this.certificate.getSerialNumber().toString();

        String policyIdentifier = "";

        if (this.policy != null)
            policyIdentifier = this.buildPolicyIdentifier();

        String dataObjectFormats = "";

        // Each ObjectReference points at "#Reference-" plus an element id, matching the Id
        // attributes on the References in buildSignedInfo.
        if (this.content != null)
            dataObjectFormats += "<xades:DataObjectFormat ObjectReference=\"#Reference-" + this.elementIds.get("message")
                    + "\"><xades:MimeType>text/html</xades:MimeType><xades:Encoding>http://www.w3.org/2000/09/xmldsig#base64</xades:Encoding></xades:DataObjectFormat>";

        dataObjectFormats += String.format(
                "<xades:DataObjectFormat ObjectReference=\"#Reference-%s\"><xades:MimeType>%s</xades:MimeType></xades:DataObjectFormat>",
                this.elementIds.get("service"), "text/xml"
        );

        dataObjectFormats += String.format(
                "<xades:DataObjectFormat ObjectReference=\"#Reference-%s\"><xades:MimeType>%s</xades:MimeType></xades:DataObjectFormat>",
                this.elementIds.get("signatureProcess"), "text/xml"
        );

        // Declares xmlns:xades on SignedProperties itself because this string is digested on its
        // own, before it is nested inside QualifyingProperties.
        this.signedPropertiesXml = "<xades:SignedProperties xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\" Id=\"" + this.elementIds.get("xades") + "\">"
                + "<xades:SignedSignatureProperties>"
                + "<xades:SigningTime>" + this.signingTime + "</xades:SigningTime>"
                + "<xades:SigningCertificate><xades:Cert>"
                + "<xades:CertDigest><ds:DigestMethod xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\""
                + " Algorithm=\"" + this.digestMethodUri + "\"></ds:DigestMethod>"
                + "<ds:DigestValue xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + Base64.toBase64String(certificateDigest)
                + "</ds:DigestValue>"
                + "</xades:CertDigest>"
                + "<xades:IssuerSerial>"
                + "<ds:X509IssuerName xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + XmlEscaper.escapeText(issuerName)
                + "</ds:X509IssuerName>"
                + "<ds:X509SerialNumber xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + serialNumber
                + "</ds:X509SerialNumber>"
                + "</xades:IssuerSerial>"
                + "</xades:Cert></xades:SigningCertificate>"
                + policyIdentifier + "</xades:SignedSignatureProperties>"
                + "<xades:SignedDataObjectProperties>"
                + dataObjectFormats
                + "</xades:SignedDataObjectProperties>"
                + "</xades:SignedProperties>";

        return this.signedPropertiesXml;
    }

    /**
     * Signs the SignedInfo by digesting its UTF-8 text and handing that digest, with the JCA hash
     * name, to PrivateKeySigner, then wraps SignedInfo, the signature value, the certificate and
     * the qualifying properties.
     */
    private String buildSignature() throws Exception {
        if (this.signatureXml != null)
            return this.signatureXml;

        String signatureId = this.elementIds.get("signature");
        String signedInfo = this.buildSignedInfo();

        byte[] signedInfoDigest = this.digestText(signedInfo);
        byte[] signature = new PrivateKeySigner(this.privateKey).sign(signedInfoDigest, this.messageDigest.getAlgorithm());

        // XML signatures carry an ECDSA value as r followed by s in fixed-width form rather than
        // as a DER sequence, so EC output is converted before encoding.
        if (this.privateKey.getAlgorithm().equals("EC"))
            signature = ecdsaDerToRaw(signature);

        // KeyInfo embeds the base64 DER certificate, and QualifyingProperties targets the
        // signature through its Id attribute.
        this.signatureXml = "<ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Id=\"" + signatureId + "\">"
                + signedInfo + "<ds:SignatureValue>" + Base64.toBase64String(signature) + "</ds:SignatureValue>"
                + "<ds:KeyInfo><ds:X509Data><ds:X509Certificate>" + Base64.toBase64String(this.certificate.getEncoded())
                + "</ds:X509Certificate></ds:X509Data></ds:KeyInfo><ds:Object>"
                + "<xades:QualifyingProperties xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\" Target=\"#" + signatureId + "\">"
                + this.buildSignedProperties()
                + "</xades:QualifyingProperties></ds:Object></ds:Signature>";

        return this.signatureXml;
    }

    /**
     * Fragment order inside Transaction does not change the digests, because each fragment is
     * cached. The newlines sit between fragments, outside every digested string.
     */
    private String buildTransaction() throws Exception {
        if (this.transactionXml != null)
            return this.transactionXml;

        String content = "";

        if (this.content != null)
            content = this.buildMessageContent() + "\n";

        this.transactionXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Transaction>\n"
                + content
                + this.buildServiceContent() + "\n"
                + this.buildProcessContent() + "\n"
                + this.buildSignature() + "\n"
                + "</Transaction>";

        return this.transactionXml;
    }

    /**
     * Requires the private key, certificate, service data and process data to be set, since the
     * build methods read all of them. Throws UnknownHashAlgorithmException for a hash name missing
     * from algorithmUris and InvalidKeyException for a key that is neither RSA nor EC.
     */
    public byte[] sign() throws Exception {
        String[] uris = XmlSignatureBuilder.algorithmUris.get(this.hashAlgorithm);

        if (uris == null)
            throw new UnknownHashAlgorithmException(this.hashAlgorithm);

        String keyAlgorithm = this.privateKey.getAlgorithm();

        // The key's JCA algorithm name picks the signature URI column: "RSA" takes entry 2 and
        // "EC" takes entry 3.
        if (keyAlgorithm.equals("RSA"))
            this.signatureMethodUri = uris[2];

        else if (keyAlgorithm.equals("EC"))
            this.signatureMethodUri = uris[3];

        else
            throw new InvalidKeyException(keyAlgorithm);

        this.messageDigest = MessageDigest.getInstance(uris[0]);
        this.digestMethodUri = uris[1];

        // The ids are fixed, so every document uses the same Id values, for example Content Id
        // "Service" and Reference Id "Reference-Service".
        this.elementIds = new HashMap<String, String>() {{
            put("signature", "Signature");
            put("xades", "Xades");
            put("message", "Message");
            put("service", "Service");
            put("signatureProcess", "SignatureProcess");
        }};

        // Every fragment is rebuilt, the policy too, since setPolicy may have changed it
        this.policyXml = null;
        this.transactionXml = null;
        this.signatureXml = null;
        this.signedInfoXml = null;
        this.signedPropertiesXml = null;
        this.messageContentXml = null;
        this.serviceContentXml = null;
        this.processContentXml = null;

        // Encodes as UTF-8, the encoding declared in the XML header and the one digestText used,
        // so the output bytes equal the hashed bytes.
        return this.buildTransaction().getBytes(StandardCharsets.UTF_8);
    }

    // Converts a DER-encoded ECDSA signature (SEQUENCE of r and s) into the fixed-width r || s form
    private byte[] ecdsaDerToRaw(byte[] der) throws IOException {
        // A DER sequence starts with tag 0x30 (decimal 48). Shorter than 8 bytes cannot hold a
        // sequence of two INTEGER elements, each with a tag, a length and a value.
        if (der.length < 8 || der[0] != 48)
            throw new IOException("Invalid ASN.1 format of ECDSA signature");

        int offset;

        // der[1] is a signed byte, so a value above zero means a short-form length from 1 to 127,
        // with content at index 2. 0x81 means one length byte follows, with content at index 3.
        // Other forms are rejected.
        if (der[1] > 0)
            offset = 2;
        else if ((der[1] & 0xFF) == 0x81)
            offset = 3;
        else
            throw new IOException("Invalid ASN.1 format of ECDSA signature");

        // r is an INTEGER with its tag at offset, its length at offset+1 and its value from
        // offset+2. Example for P-256: 30 45 02 21 00 <32 bytes>, so offset is 2 and rLength is
        // 33.
        int rLength = der[offset + 1];
        int rPaddedLength = rLength;

        // Strips leading zero bytes, leaving rPaddedLength as the count of significant bytes; in
        // the example, the 0x00 sign byte drops 33 to 32.
        while (rPaddedLength > 0 && der[offset + 2 + rLength - rPaddedLength] == 0x00)
            rPaddedLength--;

        // Moves offset to the tag of s, which is index 37 in the example.
        offset = offset + 2 + rLength;

        int sLength = der[offset + 1];
        int sPaddedLength = sLength;

        while (sPaddedLength > 0 && der[offset + 2 + sLength - sPaddedLength] == 0x00)
            sPaddedLength--;

        // The output width comes from the longer significant value; with r at 32 bytes and s at
        // 31, each half is 32 bytes.
        int paddedLength = Math.max(rPaddedLength, sPaddedLength);

        // Returns offset to r's tag, so der[offset-1] is the sequence length byte in both the
        // short and the long form.
        offset = offset - rLength - 2;

        // Checks that the sequence length equals both the remaining array size and the two INTEGER
        // encodings together, and that both tags are 0x02. In the example, 0x45 (69) equals 71-2
        // and also 2+33+2+32.
        if ((der[offset - 1] & 0xFF) != der.length - offset ||
                (der[offset - 1] & 0xFF) != 2 + rLength + 2 + sLength ||
                der[offset] != 0x02 ||
                der[offset + 2 + rLength] != 0x02)
            throw new IOException("Invalid ASN.1 format of ECDSA signature");

        // The new array is zero-filled, so a shorter value ends up left-padded with zeros inside
        // its half.
        byte[] raw = new byte[2 * paddedLength];

        // Copies r's significant bytes so they end at index paddedLength; in the example, bytes
        // 5..36 go to raw[0..31].
        System.arraycopy(der, offset + 2 + rLength - rPaddedLength, raw, 0 + paddedLength - rPaddedLength, rPaddedLength);
        // Copies s so it ends the array; in the example, bytes 39..70 go to raw[32..63].
        System.arraycopy(der, offset + 2 + rLength + 2 + sLength - sPaddedLength, raw, 2 * paddedLength - sPaddedLength, sPaddedLength);

        return raw;
    }
}
