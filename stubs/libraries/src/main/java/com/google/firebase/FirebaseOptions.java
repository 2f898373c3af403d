/*
 * Stand-in for Firebase's FirebaseOptions (com.google.firebase), which cannot be used here: only
 * the members FCMClient calls. It keeps the project settings it is given.
 */
package com.google.firebase;

/**
 * build() accepts a missing application id, which Firebase rejects with IllegalStateException, and
 * the kept settings have no getters.
 */
public final class FirebaseOptions {

    private final String applicationId;
    private final String projectId;
    private final String apiKey;
    private final String gcmSenderId;

    private FirebaseOptions(Builder builder) {
        this.applicationId = builder.applicationId;
        this.projectId = builder.projectId;
        this.apiKey = builder.apiKey;
        this.gcmSenderId = builder.gcmSenderId;
    }

    public static final class Builder {
        private String applicationId;
        private String projectId;
        private String apiKey;
        private String gcmSenderId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
