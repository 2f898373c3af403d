package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the screen that handles an incoming operation URL.
 */
public interface OpenURLViewState extends ViewState {

    class InitializingApplication implements OpenURLViewState {
    }

    class MissingIdentity implements OpenURLViewState {
    }

    /**
     * The URL is null when it could not be parsed.
     */
    class IdentityVerified implements OpenURLViewState {
        private OperationStarterUrl operationUrl;

        public IdentityVerified(OperationStarterUrl operationUrl) {
            this.operationUrl = operationUrl;
        }

        public OperationStarterUrl getOperationUrl() {
            return operationUrl;
        }
    }
}
