/*
 * Prepares and signs an XML signature for one operation. The constructor fills in the content,
 * process data and service data once. buildRequestBody then sets the policy, digest, certificate,
 * private key and the current UTC signing time on the same builder and returns the signed bytes.
 * Since every call writes into one shared builder, each call overwrites the signing fields of the
 * previous one.
 */
package com.brivelia.identity.operation.impl;

import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.signing2.CertificateKeyPair;
import com.brivelia.identity.xades.XmlSignatureBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SignRequestBuilder {

    private XmlSignatureBuilder builder;

    public SignRequestBuilder(OperationDescriptor request, Map<String, Object> serviceData, byte[] data) {
        this.builder = new XmlSignatureBuilder();
        //
        // set the properties
        //
        Map<String, Object> processData = new HashMap<String, Object>() {{
            put("id", request.getId());
            put("operation_type", request.getOperationType());
            put("domain", request.getDomain());
        }};

        // With null data no content is set, and the builder signs without it.
        if (data != null) {
            this.builder.setContent(data);
        }

        // The operation's process data is added over the id, type and domain of the request.
        processData.putAll(request.getProcessData());
        this.builder.setProcessData(processData);
        this.builder.setServiceData(serviceData);
    }

    public byte[] buildRequestBody(CertificateKeyPair key, String digest, Map<String, Object> policy) throws Exception {
        //
        // actual signing parts
        //
        this.builder.setPolicy(policy);
        this.builder.setHashAlgorithm(digest);
        this.builder.setCertificate(key.getCertificate());
        this.builder.setPrivateKey(key.getPrivateKey());
        // XAdES SigningTime is an xsd:dateTime, written here in UTC.
        SimpleDateFormat signingTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        signingTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.builder.setSigningTime(signingTime.format(new Date()));

        // sign uses everything set in the constructor and in this call.
        return this.builder.sign();
    }
}
