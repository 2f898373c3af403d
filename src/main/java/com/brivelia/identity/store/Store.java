package com.brivelia.identity.store;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

/**
 * Local data of the SDK.
 */
public interface Store {
    /**
     * Removes identities, passwords, keys and device data.
     */
    AsyncAction delete(VoidActionListener listener);

    String getDeviceId();

    /**
     * Brings data stored by an earlier version to the current layout.
     */
    AsyncAction upgrade(VoidActionListener listener);
}
