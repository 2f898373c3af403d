/*
 * Test helper that prepares the host JVM for identity-manager tests and builds an IdentityManager
 * from a fixed configuration. setUp has to run before create, so that the key store provider is
 * installed and emptied and Rx work runs on the calling thread. tearDown undoes only the Rx part.
 * The create overloads all narrow down to one builder call, which defaults to protocol V2 and a
 * local provider address. RecordingTracer keeps every trace in arrival order, so tests can read
 * traces back by type.
 */
package com.brivelia.identity;

import android.content.Context;

import com.brivelia.identity.log.Trace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import replacement.keystore.AndroidKeyStoreProvider;

/**
 * Test support: an identity manager configured as BaseApplication configures it, on the host
 * (device key store stand-in, Rx work run on the calling thread), with a Tracer that records.
 */
public final class HostIdentityManager {

    public static final class RecordingTracer implements Tracer {
        public final List<Trace> traces = new ArrayList<>();

        @Override
        public void trace(Trace trace) {
            traces.add(trace);
        }

        /**
         * Filters with isInstance, so subclasses of type match as well; the result keeps arrival
         * order and is empty when nothing matched.
         */
        public List<String> descriptions(Class<? extends Trace> type) {
            List<String> result = new ArrayList<>();
            for (Trace trace : traces) {
                if (type.isInstance(trace)) result.add(trace.getDescription());
            }
            return result;
        }
    }

    private HostIdentityManager() {
    }

    /** A new device: empty key store, Rx schedulers and the main thread run inline. */
    public static void setUp() {
        // Installing and then resetting gives every test an empty key store.
        AndroidKeyStoreProvider.install();
        AndroidKeyStoreProvider.reset();
        // trampoline queues each task on the thread that schedules it, so work sent to the
        // computation, io or main scheduler finishes on the test's own thread.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Only the scheduler handlers are reset; the installed key store provider stays in place.
     */
    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static IdentityManager create(Context context, Tracer tracer, RegistrationProtocolVersion version) {
        // Defaults to a provider on the local host at port 8080, and passes the discovery path as
        // the registration path as well.
        return create(context, tracer, version, "http://127.0.0.1:8080/", "/discovery/{version_id}");
    }

    /** The same against a given provider URL and registration path (v1: "/rap/v1/registration/{device_type}"). */
    public static IdentityManager create(Context context, Tracer tracer, RegistrationProtocolVersion version,
                                         String providerUrl, String registrationPath) {
        // No TLS anchor certificates are given, and both key stores use BEST_EFFORT, which the
        // creation trace reports as best-effort.
        IdentityManagerConfiguration configuration = new IdentityManagerConfiguration.Builder()
                .signatureProviderUrl(providerUrl)
                .signatureProviderTlsAnchorCertificates(new X509Certificate[0])
                .registrationProtocolVersion(version)
                .signatureProviderRegistrationPath(registrationPath)
                .signatureProviderDiscoveryPath("/discovery/{version_id}")
                .connectionTimeout(30000, TimeUnit.MILLISECONDS)
                .deviceType("android")
                .deviceKeystorePolicy(KeystorePolicy.BEST_EFFORT)
                .identitiesKeystorePolicy(KeystorePolicy.BEST_EFFORT)
                .tracer(tracer)
                .build();
        return IdentityManagerFactory.create(context, configuration);
    }

    /**
     * The shortest overload uses protocol V2.
     */
    public static IdentityManager create(Context context, Tracer tracer) {
        return create(context, tracer, RegistrationProtocolVersion.V2);
    }
}
