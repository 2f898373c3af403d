package com.brivelia.identity.root;

import android.content.Context;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.core.action.DisposableAsyncAction;
import com.brivelia.identity.impl.log.RootDetectionTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.security.Security;
import com.scottyab.rootbeer.RootBeer;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * This class provides facilities to detect if the host device appears to be rooted.
 * <p>
 * It wraps the {@link RootBeer} library and abstracts its operation behind the framework
 * {@link Security} interface.
 *
 */
public class RootDetector implements Security
{
    private Context context;
    private Tracer tracer;

    public RootDetector(Context context, Tracer tracer)
    {
        this.context = context;
        this.tracer = tracer;
    }

    private static void notifyListener(ActionListener<Boolean> listener, Boolean rooted) throws Exception { listener.onSuccess(rooted); }

    /**
     * Checks the status of the host device and notifies the listener with the result.
     * <p>
     * The reference returned can be used to dispose the subscription if necessary.
     *
     * @param listener callback to notify when the action completes
     * @return Asynchronous action performed
     */
    @Override
    public AsyncAction isRooted(ActionListener<Boolean> listener)
    {
        // Single.just evaluates detectRoot before subscribing, so all checks and the listener
        // callback run on the calling thread before isRooted returns.
        Disposable disposable = Single.just(detectRoot()).subscribe(rooted -> notifyListener(listener, rooted), errorData -> listener.onFailure(errorData));
        return new DisposableAsyncAction(disposable);
    }

    private Boolean detectRoot()
    {
        // A new RootBeer is built on each call, so no results are reused between calls.
        RootBeer rootBeer = new RootBeer(context);
        // RootBeer's own logging is off; results are reported only through the tracer.
        rootBeer.setLogging(false);
        boolean detectRootManagementApps = rootBeer.detectRootManagementApps();
        boolean detectPotentiallyDangerousApps = rootBeer.detectPotentiallyDangerousApps();
        boolean checkForSuBinary = rootBeer.checkForBinary("su");
        boolean isDebug = rootBeer.checkForDangerousProps();
        boolean unsecuredDevice = rootBeer.checkForRWPaths();
        boolean testKeys = rootBeer.detectTestKeys();
        boolean suExist = rootBeer.checkSuExists();
        boolean rootNative = rootBeer.checkForRootNative();
        boolean magiskNative = rootBeer.checkForMagiskBinary();
        // Every check runs before the OR, so the trace records all nine results rather than
        // stopping at the first positive.
        tracer.trace(new RootDetectionTrace(detectRootManagementApps, detectPotentiallyDangerousApps,
                checkForSuBinary, isDebug, unsecuredDevice, testKeys, suExist, rootNative, magiskNative));
        // A single positive check is enough to report the device as rooted.
        return detectRootManagementApps || detectPotentiallyDangerousApps ||
                checkForSuBinary || isDebug || unsecuredDevice ||
                testKeys || suExist || rootNative || magiskNative;
    }
}
