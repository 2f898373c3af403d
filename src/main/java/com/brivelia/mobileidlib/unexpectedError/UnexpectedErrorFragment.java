/*
 * Shows the unexpected-error screen with a report id built from the application's instance id, and
 * restarts the whole app when the user presses the button. The button calls the view model's
 * restart, and the observed state then reaches render. render disables the button and, for a
 * Restart state, resets the state and relaunches the splash activity in a cleared task before
 * ending the process.
 */
package com.brivelia.mobileidlib.unexpectedError;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;

import javax.inject.Inject;

public class UnexpectedErrorFragment extends BaseFragment {

    private static String ComponentName = "UnexpectedErrorFragment";
    private Button restartButton;
    private TextView textViewReportId;

    private UnexpectedErrorViewModel viewModel;

    @Inject
    public UnexpectedErrorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.unexpected_error_frag, container, false);
        this.restartButton = view.findViewById(R.id.unexpectedErrorViewButton);
        restartButton.setOnClickListener(v -> this.onClickRestartButton());

        viewModel = support.getViewModel(UnexpectedErrorViewModel.class);
        String instanceId = viewModel.getInstanceId();
        String reportText = String.format(getResources().getString(R.string.unexpectedErrorViewReportId), instanceId);
        this.textViewReportId = view.findViewById(R.id.unexpectedErrorViewReportId);
        this.textViewReportId.setText(reportText);
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        // LiveData also delivers the current value at once, so the button is set from the initial
        // Idle state.
        viewModel.getState()
                .observe(getViewLifecycleOwner(), this::render);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the state to Idle whenever the screen comes back, which re-enables the button.
        viewModel.reset();
    }

    private void render(UnexpectedErrorViewState viewState) {
        if (viewState instanceof UnexpectedErrorViewState.Idle) {
            this.restartButton.setEnabled(true);
        } else {
            this.restartButton.setEnabled(false);
            if (viewState instanceof UnexpectedErrorViewState.Restart) {
                viewModel.reset();
                this.restartInstance();
            }
        }

    }


    private void restartInstance() {
        final Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
        // NEW_TASK combined with CLEAR_TASK starts the splash activity as the root of a fresh task
        // and removes the activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        getActivity().finish();
        getActivity().startActivity(intent);
        this.killCurrentProcess();
    }

    private void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    private void onClickRestartButton() {
        viewModel.restart();
    }
}
