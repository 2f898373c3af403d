/*
 * Screen that lets the user type a description of a problem and then either cancel or send it as a
 * forced log report. Clicks are forwarded to ErrorReportingViewModel, which sets a new state. The
 * fragment observes that LiveData, and render reacts by toggling buttons and the keyboard, closing
 * the activity, or logging the text and exiting the process. onCreateView must run before
 * onResume, since onResume resets the view model obtained there.
 */
package com.brivelia.mobileidlib.errorReporting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

public class ErrorReportingFragment extends BaseFragment {

    private static String ComponentName = "ErrorReportingFragment";

    private ErrorReportingViewModel viewModel;

    private LinearLayout linearLayoutBox;
    private EditText feedbackField;
    private Button cancelButton;
    private Button reportButton;
    private TextView textViewReportId;

    @Inject
    public ErrorReportingFragment() {
        super();
    }

    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup parent,
            Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.error_reporting_frag, parent,
                false);

        linearLayoutBox = view.findViewById(R.id.linearLayout);
        // Tapping the surrounding layout sends the state back to Idle, which hides the keyboard.
        linearLayoutBox.setOnClickListener(v -> onUnfocusEditText());

        feedbackField = view.findViewById(R.id.sendErrorPlaceholder);
        // The field starts non-focusable, so the first tap arrives as a click; it is routed
        // through the view model to FocusEditText, where showKeyboard makes the field focusable.
        feedbackField.setFocusable(false);
        feedbackField.setOnClickListener(v -> onFocusEditText());

        cancelButton = view.findViewById(R.id.sendErrorCloseButton);
        cancelButton.setOnClickListener(v -> onClickCancelButton());

        reportButton = view.findViewById(R.id.sendErrorReportButton);
        reportButton.setOnClickListener(v -> onClickReportButton());

        viewModel = support.getViewModel(ErrorReportingViewModel.class);

        String instanceId = viewModel.getInstanceId();
        // The sendErrorIdMessage string is a format pattern, and the instance id from
        // ApplicationOptions fills its placeholder.
        String result = String.format(getResources().getString(R.string.sendErrorIdMessage), instanceId);
        textViewReportId = view.findViewById(R.id.sendErrorIdMessage);
        textViewReportId.setText(result);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // render does not run against a view that has been torn down.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each resume puts the state back to Idle, so a screen returned to after cancel or report
        // starts with both buttons enabled.
        viewModel.reset();
    }

    /**
     * Idle and FocusEditText only adjust the buttons and keyboard, then return. Every other state
     * first disables both buttons so no second tap arrives while the action runs, then falls
     * through to the type checks below.
     */
    private void render(ErrorReportingViewState state) {
        if (state instanceof ErrorReportingViewState.Idle) {
            cancelButton.setEnabled(true);
            reportButton.setEnabled(true);
            hideKeyboard(getView());
            return;
        } else if (state instanceof ErrorReportingViewState.FocusEditText) {
            cancelButton.setEnabled(true);
            reportButton.setEnabled(true);
            showKeyboard();
            return;
        }else {
            cancelButton.setEnabled(false);
            reportButton.setEnabled(false);
        }
        if (state instanceof ErrorReportingViewState.CancelReporting) {

            // Resets before finishing the host activity so the view model is not left holding
            // CancelReporting.
            viewModel.reset();
            getActivity().finish();
        }
        if (state instanceof ErrorReportingViewState.ReportError) {

            viewModel.reset();
            // The text is read from the field at the moment the ReportError state arrives.
            String userMessage =  feedbackField.getText().toString();

            logger.forceReport(ComponentName, new LogMessageBuilder("ErrorReportingDescription")
                    .put("message", userMessage)
                    .build());
            // Ends the whole process right after the forced report, so nothing after this line
            // runs.
            System.exit(0);

        }
        if (state instanceof ViewState.WithError) {
            // Error states go to the shared error handler. Once it is done, errorProcessed returns
            // the view model to Idle, which re-enables the buttons.
            support.getErrorHandler().handle(((ViewState.WithError)state).getError(), viewModel::errorProcessed);
        }
    }

    private void showKeyboard() {
        // Makes the field focusable again so it can take text while the soft keyboard is shown;
        // hideKeyboard reverses both flags.
        feedbackField.setFocusableInTouchMode(true);
        feedbackField.setFocusable(true);

        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(feedbackField, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard(View view) {
        feedbackField.setFocusableInTouchMode(false);
        feedbackField.setFocusable(false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view passed in from render, which is the fragment's root
        // from getView().
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void onClickCancelButton() {
        viewModel.cancel();
    }

    private void onClickReportButton() {
        logger.log(ComponentName, "ReportPressed");
        viewModel.report();
    }

    private void onFocusEditText() {
        viewModel.focusEditText();
    }

    private void onUnfocusEditText() {
        viewModel.unfocusEditText();
    }
}
