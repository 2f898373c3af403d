/*
 * Starts handling of an opened URL. openOperation publishes InitializingApplication, runs
 * application initialization off the main thread, then checks that at least one identity exists.
 * On success it converts the URI and caller id into an OperationStarterUrl and publishes
 * IdentityVerified. Any error in the chain publishes MissingIdentity, not only an empty identity
 * list.
 */
package com.brivelia.mobileidlib.openURL;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.identity.IdentityManager;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class OpenURLViewModel extends ViewModel {

    private static String ComponentName = "OpenURLViewModel";

    private IdentityManager identityManager;
    private ApplicationInitializer applicationInitializer;
    private MutableLiveData<OpenURLViewState> state;
    private Logger logger;

    @Inject
    public OpenURLViewModel(ApplicationInitializer initializer, IdentityManager identityManager, Logger logger) {
        this.identityManager = identityManager;
        this.applicationInitializer = initializer;
        this.logger = logger;
        this.state = new MutableLiveData<>();
    }

    public LiveData<OpenURLViewState> getState() {
        return state;
    }

    public void openOperation(Uri uri, String callerApplicationId) {

        // setValue has to run on the main thread, so openOperation must be called from there; the
        // view sees the loading state before any work starts.
        state.setValue(new OpenURLViewState.InitializingApplication());

        applicationInitializer.initialize().andThen(
                Completable.fromAction(() -> {
                    // Throwing here sends an empty identity list down the Completable's error
                    // path, which the subscriber maps to MissingIdentity.
                    if (identityManager.identities().get().isEmpty()) {
                        throw new Exception("Missing identity");
                    }
                })
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    logger.log(ComponentName, "URLOperationHandled");
                    OperationStarterUrl operationStarterUrl = convert(uri, callerApplicationId, logger);
                    state.setValue(new OpenURLViewState.IdentityVerified(operationStarterUrl));
                }, (e) -> state.setValue(new OpenURLViewState.MissingIdentity()));
    }

    /**
     * Any exception from the OperationStarterUrl constructor is swallowed and null is returned, so
     * IdentityVerified can carry a null operation URL.
     */
    private static OperationStarterUrl convert(Uri uri, String callerApplicationId, Logger logger) {
        try {
            return new OperationStarterUrl(uri, callerApplicationId, logger);
        } catch (Exception ignored) {
        }
        return null;
    }
}
