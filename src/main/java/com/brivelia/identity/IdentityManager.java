/*
 * Entry point of the SDK: one asynchronous call that returns a cancellable handle, plus getters
 * that give the separate sub-APIs.
 */
package com.brivelia.identity;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.Identities;
import com.brivelia.identity.notification.Notifications;
import com.brivelia.identity.operation.Operations;
import com.brivelia.identity.password.Passwords;
import com.brivelia.identity.security.Security;
import com.brivelia.identity.store.Store;

import java.util.Map;

/**
 * Punto de entrada del SDK; se obtiene con {@link IdentityManagerFactory#create}.
 */
public interface IdentityManager {
    /**
     * The map or the error goes to the listener's onSuccess or onFailure, and the returned handle
     * can stop the call.
     */
    AsyncAction getServerInfo(ActionListener<Map<String, Object>> listener);
    Identities identities();
    Notifications notifications();
    Operations operations();
    Passwords passwords();
    Security security();
    Store store();
}
