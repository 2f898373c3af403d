/*
 * Base for operation inputs: it wraps the parameter map in a MapPathReader for path lookups and
 * declares sign, which each subclass implements to return an algorithm name and signature bytes.
 * The static create factory picks the subclass from the operation type and gives each one the HTTP
 * client from the repository.
 */
package com.brivelia.identity.operation.impl;

import com.google.gson.Gson;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.signing2.CertificateKeyPair;
import com.brivelia.identity.operation.Input;
import com.brivelia.identity.operation.InvalidParameterException;
import com.brivelia.identity.operation.Operation;
import com.brivelia.useridentity.util.MapPathReader;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public abstract class OperationInput implements Input {

    private MapPathReader parameters;

    protected OperationInput(Map<String, Object> parameters) {
        this.parameters = new MapPathReader(parameters);
    }

    public static OperationInput create(final EsigpRepository esigpRepository,
                                        final String deviceType,
                                        final Gson gson,
                                        final long timeoutMillis, final Operation.Type type, final OperationDescriptor descriptor) throws Exception {
        // RawSignature and PdfSignature share DigestSignatureInput; only that branch receives the
        // timeout, which it uses when it builds a client with root certificates.
        switch (type) {
            case RawSignature:
            case PdfSignature:
                return new DigestSignatureInput(esigpRepository.getHttpClient(), descriptor.getParameters(), gson, timeoutMillis);
            case Authentication:
                return AuthenticationInputImpl.create(esigpRepository.getHttpClient(), gson, deviceType, descriptor);
            case Transaction:
                return DataSignInput.create(esigpRepository.getHttpClient(), gson, deviceType, descriptor);
            default:
                // Any other type fails with InvalidParameterException, which carries the type's
                // URN under the key SignatureType.
                throw new InvalidParameterException(new HashMap<String, Object>() {{
                    put("SignatureType", type.getUrn());
                }});
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String path) {
        // Because the cast is unchecked, a wrong expected type shows up as ClassCastException
        // where the caller assigns the result, not inside this method.
        return (T) this.parameters.get(path);
    }

    public abstract Single<SignatureResult> sign(CertificateKeyPair key);

    /**
     * As a non-static inner class, each SignatureResult holds a reference to the OperationInput
     * that created it and can only be constructed through such an instance.
     */
    public class SignatureResult {

        private String algorithm;
        private byte[] signature;

        public SignatureResult(String algorithm, byte[] signature) {
            this.algorithm = algorithm;
            this.signature = signature;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public byte[] getSignature() {
            return signature;
        }
    }

}
