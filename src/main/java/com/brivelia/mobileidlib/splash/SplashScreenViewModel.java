/*
 * Runs application startup behind the splash screen and publishes the result as a
 * SplashScreenViewState. start merges a minimum display timer with the real initialization, which
 * may be followed by a root check. It then checks whether any identity is stored to choose between
 * CredentialsCreated and CredentialsNotCreated, and maps any failure to an error state by
 * exception type. The fragment calls start on resume, cancel on pause, and one of the two
 * processed methods after it handles an error.
 */
package com.brivelia.mobileidlib.splash;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.store.NotMatchingIdentitiesOnServerException;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.SchedulerProvider;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class SplashScreenViewModel extends ViewModel  {
    /**
     * Starts as Idle; the subscription's results are set on the ui scheduler.
     */
    private MutableLiveData<SplashScreenViewState> state;

    private ApplicationInitializer applicationInitializer;
    /**
     * Holds the subscription from the latest start so that cancel can dispose it.
     */
    private Disposable initialization;
    private IdentityManager identityManager;
    private ApplicationOptions applicationOptions;
    private SchedulerProvider schedulerProvider;

    @Inject
    public SplashScreenViewModel(
            ApplicationInitializer applicationInitializer,
            ApplicationOptions applicationOptions,
            IdentityManager identityManager,
            SchedulerProvider schedulerProvider) {
        this.applicationInitializer = applicationInitializer;
        this.identityManager = identityManager;
        this.applicationOptions = applicationOptions;
        this.schedulerProvider = schedulerProvider;

        state = new MutableLiveData<>();

        state.setValue(new SplashScreenViewState.Idle());
    }

    public LiveData<SplashScreenViewState> getState() {
        return state;
    }

    public void start() {
        // The identity list is read only after initialization completes, and a non-empty list
        // means credentials exist.
        initialization = initializeApplication()
                .toSingle(() -> !this.identityManager.identities().get().isEmpty())
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(hasCredentials -> state.setValue(hasCredentials ?
                                new SplashScreenViewState.CredentialsCreated() :
                        new SplashScreenViewState.CredentialsNotCreated()),
                        e -> {
                            state.setValue(stateForError(e));
                        });
    }

    public void cancel() {
        if (initialization != null) {
            initialization.dispose();
        }
    }

    public void errorProcessed() {
        state.setValue(new SplashScreenViewState.Idle());
    }

    public void initializationUnRecoverableErrorProcessed() {
        state.setValue(new SplashScreenViewState.CredentialsNotCreated());
    }

    private static SplashScreenViewState stateForError(Throwable e) {
        // NotMatchingIdentitiesOnServerException counts as unrecoverable.
        // RecoverableErrorException is unwrapped so the state carries its cause, a rooted device
        // gets its own state, and anything else is a general error.
        if (e instanceof NotMatchingIdentitiesOnServerException) {
            return new SplashScreenViewState.InitializationUnRecoverableError(e);
        } else if (e instanceof ApplicationInitializer.RecoverableErrorException) {
            return new SplashScreenViewState.InitializationRecoverableError(e.getCause());
        } else if (e instanceof RootDetectionException) {
            return new SplashScreenViewState.RootDetectionError(e);
        } else {
            return new SplashScreenViewState.GeneralError(e);
        }
    }

    private Completable initializeApplication() {
        final AtomicBoolean applicationInitialization = new AtomicBoolean(false);

        // The timer enforces the minimum splash time. If it ends first, the flag flips and
        // InitializingApplication is published; if initialization already finished, compareAndSet
        // fails and no extra state appears. Example: with a 1000 ms minimum and a 3000 ms
        // initialization, the state changes at 1000 ms.
        Completable waitAFewTime =
                Completable
                        .timer(applicationOptions.getMinimumSplashScreenTime(),
                                TimeUnit.MILLISECONDS, schedulerProvider.computation())
                        .observeOn(schedulerProvider.ui())
                        .doOnTerminate(() -> {
                            if (applicationInitialization.compareAndSet(false, true)) {
                                state.setValue(new SplashScreenViewState.InitializingApplication());
                            }
                        });

        Completable realInitialization = applicationInitializer.initialize();

        if (this.applicationOptions.isSecurityChecks()) {
            // The root check runs only after initialization succeeds, so a failed check reaches
            // the same error path.
            realInitialization = realInitialization.andThen(performSecurityChecks());
        }

        realInitialization = realInitialization.doOnTerminate(
                () -> applicationInitialization.set(true));

        // mergeArray completes when both sources finish and fails as soon as either fails, so a
        // fast initialization still waits out the minimum time.
        return Completable.mergeArray(waitAFewTime, realInitialization);
    }

    /**
     * Raised by performSecurityChecks; stateForError maps it to RootDetectionError.
     */
    public static class RootDetectionException extends Exception {
    }

    private Completable performSecurityChecks() {
        // Wraps the listener-based isRooted call as a Single and turns a true result into
        // RootDetectionException.
        return RxWrappers.<Boolean>single(
                listener -> identityManager.security().isRooted(listener)
        ).flatMapCompletable(isRooted -> {
            if (isRooted) {
                return Completable.error(new RootDetectionException());
            }

            return Completable.complete();
        });
    }
}
