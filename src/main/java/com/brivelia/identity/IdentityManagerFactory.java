package com.brivelia.identity;

import android.content.Context;

import com.brivelia.identity.core.IdentityManagerImpl;

/**
 * Fábrica para crear instancias del {@link IdentityManager}.
 */
public class IdentityManagerFactory {

    /**
     * Crea el IdentityManager.
     *
     * @param context El contexto de la aplicación.
     * @param configuration Una configuración válida.
     * @return El IdentityManager.
     */
    public static IdentityManager create(Context context, IdentityManagerConfiguration configuration) {
        // Each call builds a new manager, which registers the crypto providers and builds a fresh,
        // unshared set of components.
        return new IdentityManagerImpl(context, configuration);
    }

}
