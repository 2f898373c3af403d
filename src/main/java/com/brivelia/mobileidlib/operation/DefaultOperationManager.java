/*
 * Looks up a signing operation through the identity manager, either the pending one or the one
 * named by a starter URL, and returns it as a RetrievedOperation whose success and failure
 * callbacks release a lock. Both lookups share one AtomicBoolean: fromPending starts only when it
 * can take the lock, while fromUrl sets it without checking. The lock is released when a lookup
 * ends empty, fails or is disposed, or later when one of the RetrievedOperation callbacks runs.
 * getOperation turns an operation that already has a result, or a not-found error, into an empty
 * result after logging it.
 */
package com.brivelia.mobileidlib.operation;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.Maybe;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultOperationManager implements OperationManager {

    /**
     * Tag passed to the logger with each log entry of this class.
     */
    private static String ComponentName = "DefaultOperationManager";

    private IdentityManager identityManager;
    /**
     * True while a lookup or a retrieved operation is outstanding; cleared by unlock, or by
     * completion, disposal or error of a lookup.
     */
    private AtomicBoolean locked;
    private Logger logger;

    @Inject
    public DefaultOperationManager(IdentityManager identityManager, Logger logger) {
        this.identityManager = identityManager;
        this.locked = new AtomicBoolean(false);
        this.logger = logger;
    }

    @Override
    public Maybe<RetrievedOperation> fromPending() {
        // Only one pending lookup runs at a time. A caller that finds the lock held gets an empty
        // result at once instead of waiting. A lookup given up before it ends frees the lock.
        return Maybe.defer(() -> locked.compareAndSet(false, true)
                ? getPending().flatMap(this::getOperation).doOnComplete(() -> locked.set(false))
                    .doOnDispose(() -> locked.set(false))
                : Maybe.<Operation>empty())
            .map(operation -> new RetrievedOperation(
                operation,
                activity -> unlock(false),
                activity -> unlock(false)
            ))
            .doOnError(e -> locked.set(false));
    }

    @Override
    public Maybe<RetrievedOperation> fromUrl(OperationStarterUrl url) {
        return Maybe.defer(() -> {
            // Set without checking the current value, so a URL lookup goes ahead even while a
            // pending lookup holds the lock.
            locked.set(true);
            return getOperation(url.getSignatureId());
        })
            .doOnComplete(() -> locked.set(false))
            .doOnDispose(() -> locked.set(false))
            .map(operation -> new RetrievedOperation(
                operation,
                activity -> unlock(url.successfulAction(activity)),
                activity -> unlock(url.failureActions(activity))
            ))
            .doOnError(e -> locked.set(false));
    }

    /**
     * Wraps the callback-based getPending call so its id can be chained into getOperation.
     */
    private Maybe<String> getPending() {
        logger.log(ComponentName, "PendingOperationsStarted");
        return RxWrappers.maybe(identityManager.operations()::getPending);
    }

    /**
     * An operation that already carries a result yields empty, and so does a not-found error; any
     * other error passes through to the caller, whose doOnError then releases the lock.
     */
    private Maybe<Operation> getOperation(String id) {
        logger.log(ComponentName, "GetOperationStarted");
        return RxWrappers.<Operation>single(l -> identityManager.operations().get(id, l))
            .flatMapMaybe(o -> o.getResult() == null
                ? Maybe.just(o)
                : silentError("OperationWithResult"))
            .onErrorResumeNext(e -> e instanceof OperationNotFoundException
                ? silentError("OperationNotFound")
                : Maybe.error(e)
            );
    }

    /**
     * Logs the given name and completes empty, so that case ends the lookup without an error
     * reaching the caller.
     */
    private Maybe<Operation> silentError(String logName) {
        logger.log(ComponentName, logName);
        return Maybe.empty();
    }

    /**
     * Releases the lock and passes the value through, so a RetrievedOperation callback returns
     * what the URL action decided; fromPending always passes false.
     */
    private boolean unlock(boolean result) {
        locked.set(false);
        return result;
    }
}
