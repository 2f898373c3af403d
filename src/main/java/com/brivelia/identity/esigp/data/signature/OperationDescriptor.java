/*
 * Gson maps an operation's JSON onto these fields by the names given in @SerializedName. The class
 * has no setters and no logic, so each getter returns what was parsed, or null for a key that is
 * missing from the JSON. Three nested classes carry the calling service, the URLs that results are
 * posted to, and the final status.
 */
package com.brivelia.identity.esigp.data.signature;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.operation.Operation;

import java.util.List;
import java.util.Map;

/**
 * A signing or authentication operation, as returned by the Signatures resource. The result is
 * present only once the operation has ended.
 */
public class OperationDescriptor {
    @SerializedName("id")
    private String id;

    @SerializedName("operation_type")
    private String operationType;

    @SerializedName("domain")
    private String domain;

    @SerializedName("service")
    private ServiceDescriptor service;

    /**
     * Gson fills this map with plain JSON values: numbers come out as Double, objects as nested
     * maps and arrays as lists, so {"count": 2} reads back as 2.0.
     */
    @SerializedName("parameters")
    private Map<String, Object> parameters;

    @SerializedName("process_data")
    private Map<String, Object> processData;

    @SerializedName("profile_url_template")
    private String profileUrlTemplate;

    /**
     * Null when the key is absent, and an empty list when the JSON array is empty.
     */
    @SerializedName("claim_selectors")
    private List<ClaimSelector> claimSelectors;

    @SerializedName("endpoints")
    private Endpoints endpoints;

    /**
     * Check this for null before calling getStatus.
     */
    @SerializedName("result")
    private OperationResultData resultData;

    public String getId() {
        return id;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getDomain() {
        return domain;
    }

    public ServiceDescriptor getService() {
        return service;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public Map<String, Object> getProcessData() {
        return processData;
    }

    public String getProfileUrlTemplate() {
        return profileUrlTemplate;
    }

    public List<ClaimSelector> getClaimSelectors() {
        return claimSelectors;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public OperationResultData getResultData() {
        return resultData;
    }

    /**
     * Serialized back to a map with the keys id, name and domain, which the XML signature reads.
     */
    public static class ServiceDescriptor implements Operation.Service {
        /**
         * These fields back the Operation.Service getters, so the parsed object is itself the
         * service.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("domain")
        private String domain;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDomain() {
            return domain;
        }
    }

    /**
     * Absolute URLs to post the signature, the cancellation and the failure report to.
     */
    public static class Endpoints {
        /**
         * Each URL is null when the server leaves its key out.
         */
        @SerializedName("sign_url")
        private String signUrl;

        @SerializedName("cancel_url")
        private String cancelUrl;

        @SerializedName("failure_url")
        private String failureUrl;

        public String getSignUrl() {
            return signUrl;
        }

        public String getCancelUrl() {
            return cancelUrl;
        }

        public String getFailureUrl() {
            return failureUrl;
        }
    }

    /**
     * Status is one of finished, canceled or failed.
     */
    public static class OperationResultData {
        /**
         * Kept as the raw JSON string rather than an enum, so an unexpected value passes through
         * unchanged.
         */
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
