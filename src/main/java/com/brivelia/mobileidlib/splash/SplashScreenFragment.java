/*
 * Shows the splash layout and turns each SplashScreenViewModel state into navigation or a dialog.
 * onCreateView gets the view model and observes its state for the view's lifetime; onResume starts
 * the initialization wait and onPause cancels it. render sends users with stored credentials to
 * CredentialsActivity and everyone else to WelcomeActivity. Errors go to a rooted-device dialog or
 * to the error handler, whose callbacks either close the task or move the view model to a
 * follow-up state.
 */
package com.brivelia.mobileidlib.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.credentials.CredentialsActivity;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import javax.inject.Inject;

@ActivityScoped
public class SplashScreenFragment extends BaseFragment {
    private static final String ROOT_DEVICE_DIALOG = "root_device_dialog";

    protected SplashScreenViewModel viewModel;

    @Inject
    public SplashScreenFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = support.getViewModel(SplashScreenViewModel.class);
        // TODO Review this lifecycle
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return inflater.inflate(R.layout.splash_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wait for initialization starts on every resume and is cancelled on pause, so
        // returning mid-way waits again; the application's initialization itself runs once.
        viewModel.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.cancel();
    }

    private void render(ViewState viewState) {
        // Because the modal is dismissed first, each new state, including InitializingApplication,
        // clears any dialog left by the previous state.
        support.modalDialogDismiss();

        if (viewState instanceof SplashScreenViewState.CredentialsCreated) {
            support.getViewModel(CredentialsViewModel.class).reset();
            support.changeActivity(CredentialsActivity.class);
        }
        else if (viewState  instanceof SplashScreenViewState.CredentialsNotCreated) {
            support.changeActivity(WelcomeActivity.class);
        }
        else if (viewState  instanceof SplashScreenViewState.InitializingApplication) {
            // Nothing is drawn for the in-progress state; Idle also passes through every branch
            // untouched.
            return;
        }
        else if (viewState instanceof SplashScreenViewState.RootDetectionError) {
            SplashScreenViewState.RootDetectionError rootDetectionError = viewState.typed();

            Context context = getContext();

            logger.log(rootDetectionError.getError());

            // On a rooted device the dialog's only outcome is finishAffinity, which closes this
            // activity and those below it in the same task.
            support.showModal(support.getModalDialog().show(
                    context.getString(R.string.rootedDeviceTitle),
                    context.getString(R.string.rootedDeviceMessage),
                    ROOT_DEVICE_DIALOG), getActivity()::finishAffinity);
        }
        else if (viewState instanceof SplashScreenViewState.InitializationUnRecoverableError) {
            SplashScreenViewState.InitializationUnRecoverableError initializationError =
                    viewState.typed();

            // Once handled, an unrecoverable error moves the view model to CredentialsNotCreated,
            // and this method then turns that state into a switch to WelcomeActivity.
            support.getErrorHandler().handle(initializationError.getError(),
                    viewModel::initializationUnRecoverableErrorProcessed);
        }
        else if (viewState instanceof SplashScreenViewState.InitializationRecoverableError) {
            SplashScreenViewState.InitializationRecoverableError errorState
                    = viewState.typed();
            // A recoverable initialization error still ends the task after the handler finishes.
            support.getErrorHandler().handle(
                    errorState.getError(),
                    getActivity()::finishAffinity);
        }
        else if (viewState instanceof SplashScreenViewState.GeneralError) {
            // After a general error is handled the view model returns to Idle, and the next resume
            // starts the wait again.
            support.getErrorHandler().handle(((ViewState.WithError)viewState).getError(),
                    viewModel::errorProcessed);
        }
    }
}
