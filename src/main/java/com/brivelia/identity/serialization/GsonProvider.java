/*
 * Builds the Gson instance used for the remote API models, with polymorphic decoding for Algorithm
 * and ProcessStatus chosen by a discriminator field. HTML escaping is off, so characters such as <
 * and = are written literally. NullSafeTypeAdapterFactory is registered before the two polymorphic
 * factories.
 */
package com.brivelia.identity.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.brivelia.identity.remote.Algorithm;
import com.brivelia.identity.remote.api.FailedState;
import com.brivelia.identity.remote.api.KeyPairsStatusStep;
import com.brivelia.identity.remote.api.PkiPendingState;
import com.brivelia.identity.remote.api.KeyInfoStatusStep;
import com.brivelia.identity.remote.api.ProcessStatus;

import lib.json.adapter.fields.NullSafeTypeAdapterFactory;

public class GsonProvider {

    public static Gson createGson() {
        // the concrete subclass is chosen by the value of the given discriminator field
        final RuntimeTypeAdapterFactory algorithmFactory = RuntimeTypeAdapterFactory.of(Algorithm.class, "algorithm")
                .registerSubtype(com.brivelia.identity.remote.KeySizeConfig.class, "rsa")
                .registerSubtype(com.brivelia.identity.remote.EcCurveConfig.class, "ec");
        // ProcessStatus subtypes are chosen by the "value" field; for example,
        // {"value":"pki_pending"} decodes to PkiPendingState. A label with no registered subtype
        // makes RuntimeTypeAdapterFactory throw JsonParseException.
        final RuntimeTypeAdapterFactory processStatusFactory = RuntimeTypeAdapterFactory.of(ProcessStatus.class, "value")
                .registerSubtype(com.brivelia.identity.remote.api.FinishedState.class, "finished")
                .registerSubtype(FailedState.class, "failed")
                .registerSubtype(KeyPairsStatusStep.class, "keys_pending")
                .registerSubtype(KeyInfoStatusStep.class, "pop_pending")
                .registerSubtype(PkiPendingState.class, "pki_pending")
                .registerSubtype(com.brivelia.identity.remote.api.CertificatesPendingState.class, "certificates_installation_pending");
        // registering adapter factories
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
                .registerTypeAdapterFactory(algorithmFactory)
                .registerTypeAdapterFactory(processStatusFactory)
                .create();
    }

}
