/*
 * Shared helper behind the base fragments: it holds one fragment plus its injected services, and
 * exposes view models, a loading indicator, a modal dialog and navigation shortcuts. The owning
 * fragment must call its hooks in lifecycle order, because onCreate builds the indicator and
 * dialog that the getters return and that onDestroy dismisses. onResume and onPause also record
 * the app's foreground or background state, and the last visible fragment, in static
 * BaseApplication fields. Modal results arrive through RxJava subscriptions, and the latest one is
 * kept so that a pause can dispose it.
 */
package com.brivelia.mobileidlib;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brivelia.mobileidlib.dialogs.ModalDialog;
import com.brivelia.mobileidlib.dispacher.ErrorHandler;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;
import com.brivelia.mobileidlib.widget.LoadingIndicator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@SuppressWarnings("WeakerAccess")
public class FragmentSupport {

    private Fragment fragment;
    private ViewModelProvider.Factory viewModelFactory;
    private ErrorHandler errorHandler;
    private Logger logger;
    /**
     * Tag passed to the logger for dialog-result entries.
     */
    private static String ComponentName = "FragmentSupport";
    private LoadingIndicator loadingIndicator;
    private ModalDialog modalDialog;
    /**
     * Holds only the most recent showModal subscription; it is cleared when that modal finishes
     * and disposed by modalDialogDismiss.
     */
    private Disposable modalDialogSubscription;
    private NavigationManager navigationManager;

    public FragmentSupport(ErrorHandlerFactory errorHandlerFactory, Logger logger, ViewModelProvider.Factory vmFactory, Fragment fragment, NavigationManager navigationManager) {
        viewModelFactory = vmFactory;
        this.fragment = fragment;
        this.logger = logger;
        this.navigationManager = navigationManager;
        // The handler is created for this helper, so it exists as soon as the constructor returns,
        // before any lifecycle hook runs.
        errorHandler = errorHandlerFactory.errorHandlerFor(this);
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Returns null until onCreate has run.
     */
    public LoadingIndicator getLoadingIndicator() {
        return loadingIndicator;
    }

    public ModalDialog getModalDialog() {
        return modalDialog;
    }

    public <V extends ViewModel> V getViewModel(Class<V> viewModelClass) {
        // View models are scoped to the fragment, so repeated calls with the same class return the
        // same instance while the fragment's view-model store lives.
        return ViewModelProviders.of(fragment, viewModelFactory).get(viewModelClass);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onCreate() {
        loadingIndicator = new LoadingIndicator(fragment.getActivity());
        modalDialog = new ModalDialog(fragment.getActivity());
    }

    public void onCreateView() {
    }


    public void onActivityCreated() {
    }

    public void onStart() {
    }

    public void onResume() {
        // These static fields are shared by all fragments and the last one resumed wins: if
        // fragment A resumes and then fragment B resumes, lastVisibleFragment points at B.
        BaseApplication.appState = BaseApplication.State.FOREGROUND;
        BaseApplication.lastVisibleFragment = fragment;
    }

    public void onPause() {
        // Disposing the pending subscription means a dialog result that arrives after the pause
        // never reaches its consumer.
        modalDialogDismiss();
        BaseApplication.appState = BaseApplication.State.BACKGROUND;
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        // Requires onCreate to have run, since loadingIndicator is only assigned there.
        loadingIndicator.dismiss();
    }

    /**
     * Helper func
     */
    public void finishActivity() {
        navigationManager.finishActivity(fragment.getActivity());
    }

    /**
     * Helper func
     */
    public void openActivity(Class<? extends FragmentActivity> activityClass) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        openActivity(intent);
    }

    public void changeActivity(Class<? extends FragmentActivity> activityClass) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        changeActivity(intent);
    }

    public void changeActivity(Intent intent) {
        navigationManager.changeActivity(fragment, intent);
    }

    /**
     * Helper func
     */
    public void openActivity(Intent intent) {
        navigationManager.openActivity(fragment, intent);
    }

    public void openActivityForResult(Intent intent, int rc) {
        navigationManager.openActivityForResult(fragment, intent, rc);
    }

    /**
     * Helper func: runs the action once the modal completes.
     *
     * @param completable the modal to subscribe to
     * @param action      run when the modal completes
     */
    public void showModal(Completable completable, Action action) {
        // A second call replaces the stored subscription, after which modalDialogDismiss can
        // dispose only the newer one.
        this.modalDialogSubscription = completable.subscribe(() -> {
            action.run();
            // Cleared after the action so that a later pause finds nothing left to dispose.
            this.modalDialogSubscription = null;
        });
    }

    /**
     * Helper func: keeps the modal dialog subscription so it can be disposed,
     * logs the dialog result and passes it on.
     *
     * @param singleDialog   Just a Single<Boolean> to subscribe to
     * @param consumeResult, a function to operate against the dialog result,
     *                       with "Consumer.accept(Boolean result)"
     */
    public void showModal(Single<Boolean> singleDialog, Consumer<Boolean> consumeResult) {
        this.modalDialogSubscription = singleDialog.subscribe((b) -> {
            // A null result is logged as an empty string; a true result is logged under the key
            // result as the text true.
            logger.log(ComponentName, new LogMessageBuilder("DialogResult").put("result", b != null ? b.toString() : "").build());
            consumeResult.accept(b);
            this.modalDialogSubscription = null;
        });
    }

    /**
     * Dismiss and kill modal dialog subscription
     */
    public void modalDialogDismiss() {
        if (this.modalDialogSubscription != null) {
            this.modalDialogSubscription.dispose();
            this.modalDialogSubscription = null;
        }
    }
}
