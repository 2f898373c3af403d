package replacement.provider;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the XAdES document the app returns for transactions and authentications: the XML
 * signature itself (JDK javax.xml.crypto.dsig), then that it signs what the operation asked for.
 */
final class XadesVerifier {
    private static final String DS = XMLSignature.XMLNS;
    private static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";
    private static final Map<String, String> DIGESTS = Map.of(
            "http://www.w3.org/2000/09/xmldsig#sha1", "SHA-1",
            "http://www.w3.org/2001/04/xmlenc#sha256", "SHA-256",
            "http://www.w3.org/2001/04/xmldsig-more#sha384", "SHA-384",
            "http://www.w3.org/2001/04/xmlenc#sha512", "SHA-512");

    private XadesVerifier() {}

    /**
     * Adds a line per failed check to errors and per passed check to checks. message is the signed
     * content (transactions) or null (authentications, which carry none).
     */
    static void verify(byte[] xml, X509Certificate cert, Map<String, String> service,
                       Map<String, String> process, byte[] message, List<String> checks,
                       List<String> errors) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        if (!"Transaction".equals(doc.getDocumentElement().getLocalName())) {
            errors.add("root element is not Transaction");
        }
        NodeList contents = doc.getElementsByTagName("Content");
        for (int i = 0; i < contents.getLength(); i++) {
            ((Element) contents.item(i)).setIdAttributeNS(null, "Id", true);
        }
        NodeList props = doc.getElementsByTagNameNS(XADES, "SignedProperties");
        if (props.getLength() != 1) {
            errors.add("expected one xades:SignedProperties");
            return;
        }
        Element signedProps = (Element) props.item(0);
        signedProps.setIdAttributeNS(null, "Id", true);
        NodeList signatures = doc.getElementsByTagNameNS(DS, "Signature");
        if (signatures.getLength() != 1) {
            errors.add("expected one ds:Signature");
            return;
        }

        DOMValidateContext context = new DOMValidateContext(cert.getPublicKey(), signatures.item(0));
        context.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.TRUE);
        XMLSignature signature = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
        Set<String> uris = new HashSet<>();
        boolean valid = signature.getSignatureValue().validate(context);
        for (Object o : signature.getSignedInfo().getReferences()) {
            Reference ref = (Reference) o;
            uris.add(ref.getURI());
            if (!ref.validate(context)) {
                valid = false;
                errors.add("reference " + ref.getURI() + " digest does not match");
            }
        }
        result(valid,
                "XML signature value verifies with the enrolled certificate's key", checks, errors);

        boolean keyInfoCert = false;
        if (signature.getKeyInfo() != null) {
            for (Object o : signature.getKeyInfo().getContent()) {
                if (o instanceof X509Data) {
                    for (Object c : ((X509Data) o).getContent()) {
                        keyInfoCert |= cert.equals(c);
                    }
                }
            }
        }
        result(keyInfoCert, "KeyInfo carries the enrolled certificate", checks, errors);

        String propsUri = "#" + signedProps.getAttribute("Id");
        boolean covered = uris.contains("#Service") && uris.contains("#SignatureProcess") && uris.contains(propsUri)
                && (message == null || uris.contains("#Message"));
        result(covered, "references cover " + (message == null ? "" : "#Message, ")
                + "#Service, #SignatureProcess and the signed properties", checks, errors);

        Element messageContent = doc.getElementById("Message");
        if (message != null) {
            byte[] signed = messageContent == null ? null
                    : Base64.getMimeDecoder().decode(messageContent.getTextContent());
            result(Arrays.equals(message, signed), "signed message equals the operation data", checks, errors);
        } else {
            result(messageContent == null, "no message content in an authentication", checks, errors);
        }
        result(attributesMatch(doc, "Service", "Service", Map.of("Domain", "domain", "Id", "id", "Name", "name"), service),
                "Service matches the operation's service", checks, errors);
        result(attributesMatch(doc, "SignatureProcess", "SignatureProcess",
                Map.of("Domain", "domain", "Id", "id", "OperationType", "operation_type"), process),
                "SignatureProcess matches the operation", checks, errors);

        NodeList certDigest = signedProps.getElementsByTagNameNS(XADES, "CertDigest");
        NodeList serials = signedProps.getElementsByTagNameNS(DS, "X509SerialNumber");
        boolean signingCert = false;
        if (certDigest.getLength() == 1 && serials.getLength() == 1) {
            Element cd = (Element) certDigest.item(0);
            Element method = (Element) cd.getElementsByTagNameNS(DS, "DigestMethod").item(0);
            Element value = (Element) cd.getElementsByTagNameNS(DS, "DigestValue").item(0);
            String jca = method == null ? null : DIGESTS.get(method.getAttribute("Algorithm"));
            signingCert = jca != null && value != null
                    && Arrays.equals(MessageDigest.getInstance(jca).digest(cert.getEncoded()),
                                     Base64.getMimeDecoder().decode(value.getTextContent()))
                    && cert.getSerialNumber().toString().equals(serials.item(0).getTextContent().trim());
        }
        result(signingCert, "xades:SigningCertificate names the enrolled certificate", checks, errors);
    }

    private static boolean attributesMatch(Document doc, String contentId, String element,
                                           Map<String, String> attributes, Map<String, String> expected) {
        Element content = doc.getElementById(contentId);
        if (content == null) return false;
        NodeList inner = content.getElementsByTagName(element);
        if (inner.getLength() != 1) return false;
        Element e = (Element) inner.item(0);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            if (!String.valueOf(expected.get(a.getValue())).equals(e.getAttribute(a.getKey()))) return false;
        }
        return true;
    }

    private static void result(boolean ok, String check, List<String> checks, List<String> errors) {
        (ok ? checks : errors).add(ok ? check : "failed: " + check);
    }
}
