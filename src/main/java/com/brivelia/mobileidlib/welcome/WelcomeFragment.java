/*
 * Shows the welcome screen and turns each state of the view model into UI actions, while the start
 * button asks the view model to begin the flow. A biometric request opens a yes/no dialog whose
 * answer goes back to the view model. A registration request starts credential registration in a
 * WebView and opens the credentials activity. The view model is reset to Idle after registration
 * is launched and again on every resume, which enables the button again.
 */
package com.brivelia.mobileidlib.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsActivity;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

public class WelcomeFragment extends BaseFragment {

    @Inject
    public WelcomeFragment() {
    }

    private static String ComponentName = "WelcomeFragment";
    private WelcomeViewModel viewModel;
    private Button startButton;

    private static final String BIOMETRIC_CONFIG_DIALOG = "biometric_config_dialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.welcome_frag, container, false);

        TextView tv = v.findViewById(R.id.welcomeViewTitle);
        tv.setText(getString(R.string.welcomeViewTitle));

        tv = v.findViewById(R.id.textWelcome);
        tv.setText(getString(R.string.welcomeViewText));

        viewModel = support.getViewModel(WelcomeViewModel.class);
        // Observers bound to the view lifecycle only receive values once it is started, so render
        // runs after startButton below is assigned. Observing stops when the view is destroyed.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        viewModel.getSynchronizationError().observe(getViewLifecycleOwner(), this::onSynchronizationError);

        startButton = v.findViewById(R.id.start_button);
        startButton.setOnClickListener(view -> onClickStartButton());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume, such as returning from the credentials activity, puts the state back to Idle
        // so the start button works again.
        viewModel.reset();
    }

    /**
     * Idle is the only state that enables the button; every other state disables it first, so it
     * stays disabled while a request or an error is being handled.
     */
    private void render(WelcomeViewState currentState) {
        if (currentState instanceof WelcomeViewState.Idle) {
            startButton.setEnabled(true);
            return;
        } else {
            startButton.setEnabled(false);
        }

        if (currentState instanceof ViewState.WithError) {
            ViewState.WithError withErrorState =
                (ViewState.WithError) currentState;
            // errorProcessed is the handler's completion callback; it sets the state back to Idle,
            // which enables the button again.
            support.getErrorHandler().handle(withErrorState.getError(),
                viewModel::errorProcessed);
            return;
        }

        if (currentState instanceof WelcomeViewState.RegisterIdentityRequest) {
            ObtainCredentialsViewModel obtainCredentialsViewModel = support.getViewModel(ObtainCredentialsViewModel.class);
            // The WebView is built on the shared mutable context, whose base is first pointed at
            // the current activity.
            WebViewMutableContext.getInstance().setBaseContext(getActivity());
            obtainCredentialsViewModel.registration(new WebView(WebViewMutableContext.getInstance().getMutableContext()));
            support.openActivity(ObtainCredentialsActivity.class);
            // Resetting right after opening the activity keeps a redelivered
            // RegisterIdentityRequest from starting registration a second time.
            viewModel.reset();
        } else if (currentState instanceof WelcomeViewState.UseBiometricsRequest) {
            askForBiometricAuthentication();
        }

    }

    private void askForBiometricAuthentication() {
        Context context = getContext();
        logger.log(ComponentName, "BiometricSelection");
        support.showModal(
            support.getModalDialog().show(
                context.getString(R.string.biometricSetupDialogTitle),
                context.getString(R.string.biometricSetupDialogMessage),
                context.getString(R.string.biometricSetupDialogAllowButton),
                context.getString(R.string.biometricSetupDialogCancelButton),
                BIOMETRIC_CONFIG_DIALOG
            ),
            viewModel::useBiometricsProcessed);
    }

    private void onClickStartButton() {
        logger.log(ComponentName, "ProvisioningStartPressed");
        viewModel.start();
    }

    private void onSynchronizationError(Throwable error) {
        // Null is skipped because synchronizationErrorProcessed clears the error by setting null,
        // and that value reaches this same observer.
        if (error != null) {
            logger.log(ComponentName, new LogMessageBuilder("Synchronization error")
                .put("exception", error.getMessage())
                .build());

            viewModel.synchronizationErrorProcessed();
        }

    }
}
