package com.brivelia.mobileidlib.operation;

import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;

import io.reactivex.Maybe;

public interface OperationManager {

    /**
     * The operation waiting on the server for this device, if any.
     */
    Maybe<RetrievedOperation> fromPending();

    Maybe<RetrievedOperation> fromUrl(OperationStarterUrl url);
}
