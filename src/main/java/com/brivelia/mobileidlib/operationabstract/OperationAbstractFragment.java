/*
 * Base screen for approving or denying one operation held by the shared OperationViewModel. On
 * view creation it fetches the view model, closes the activity if there is no operation state,
 * lets the subclass build the layout, wires the sign and deny buttons and removes the push
 * notification. Every state the view model publishes goes through render, which clears dialogs and
 * the loading indicator before handling credential requests, invalid operations, identity
 * deletion, errors or the main status. For finished, failed or canceled operations, either the
 * operation's own callback takes over or the finished activity opens, and in both cases the
 * current activity is closed.
 */
package com.brivelia.mobileidlib.operationabstract;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedActivity;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeActivity;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class OperationAbstractFragment extends BaseFragment {

    private static String ComponentName = "OperationAbstractFragment";
    /**
     * Static, so the last hint toast and the double-press window are shared by all instances of
     * this fragment and outlive a recreated fragment.
     */
    private static Toast mToast;
    private static long backPressedTime;

    private UserCredentialsValidator credentialsValidator;
    private OperationFinishedFragment.Actions finishActions;

    protected OperationViewModel viewModel;
    /**
     * Messages shown on the loading indicator while executing or canceling; null unless a subclass
     * sets them.
     */
    protected String mLoadingMessage = null;
    protected String mCancelMessage = null;
    /**
     * Must be assigned by createRootView, since onCreateView attaches listeners to both right
     * after it returns.
     */
    protected Button btnSign, btnDeny;

    @Inject
    public void setCredentialsValidator(UserCredentialsValidator credentialsValidator) {
        this.credentialsValidator = credentialsValidator;
    }

    @Inject
    public void setFinishActions(OperationFinishedFragment.Actions finishActions) {
        this.finishActions = finishActions;
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle bundle) {
        // Returns no view when there is no operation state; the activity has already been told to
        // finish.
        if (!setViewModel()) return null;
        View view = createRootView(inf, cont, viewModel.getOperation().getOperation());
        btnDeny.setOnClickListener(v -> viewModel.cancel());
        btnSign.setOnClickListener(v -> {
            // A subclass can stop signing by returning false from onSign.
            if (!onSign()) return;
            viewModel.execute();
        });
        dismissNotification();
        return view;
    }

    /**
     * Cancels only on a second back press within two seconds; the first press just shows a hint.
     */
    public void onBackPressed() {
        if (doubleBackPressed()) {
            viewModel.cancel();
        }
    }

    private boolean setViewModel() {
        // Obtain the viewModel
        this.viewModel = support.getViewModel(OperationViewModel.class);
        // Check the operation is available
        if (viewModel.getState().getValue() == null) {
            // A null state means no operation was ever set on the view model, so there is nothing
            // to show.
            getActivity().finish();
            return false;
        } else {
            // Observing with the view lifecycle owner ties updates to the view's lifetime;
            // LiveData delivers the current value to the new observer, so render runs with it once
            // the view is active.
            viewModel.getState().observe(getViewLifecycleOwner(), this::render);
            return true;
        }
    }

    /**
     * Dismiss the notification if existing
     */
    protected void dismissNotification() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must have been posted with that same id to be removed.
        notificationManager.cancel(MobileIdFcmListenerService.NOTIFICATION_ID);
    }

    /**
     * Must inflate the layout and assign btnSign and btnDeny before returning.
     */
    protected abstract View createRootView(LayoutInflater inf, ViewGroup cont, Operation op);

    /**
     * Extras added to the intent that opens OperationFinishedActivity.
     */
    protected abstract Bundle getFinishActivityParameters();

    /**
     * Render the signature view
     *
     * @param state State to render
     */
    protected void render(final OperationViewState state) {
        // Clears any dialog or spinner left from the previous state, so each state starts from a
        // bare screen.
        support.modalDialogDismiss();
        support.getLoadingIndicator().dismiss();
        if (state instanceof OperationViewState.CredentialsRequest) {
            onCredentialsRequest(state.typed());
        } else if (state instanceof OperationViewState.InvalidOperation) {
            Toast.makeText(getContext(), getString(R.string.warning_operation_invalid), Toast.LENGTH_LONG).show();
            openNextFailureView(state.getOperation());
        } else if (state instanceof OperationViewState.IdentityDeleted) {
            onIdentityDeleted(state.getOperation());
        } else if (state instanceof ViewState.WithError) {
            // Once the error handler is done, the view model returns to IDLE before the failure
            // path runs.
            support.getErrorHandler().handle(
                ((ViewState.WithError) state).getError(),
                () -> {
                    viewModel.errorProcessed();
                    openNextFailureView(state.getOperation());
                }
            );
        } else if (state instanceof OperationViewState.Main) {
            renderMain(state.typed());
        }
    }

    /**
     * Runs before execute; returning false stops the sign button from executing the operation.
     */
    protected boolean onSign() {
        return true;
    }

    private void renderMain(OperationViewState.Main state) {
        logger.log(ComponentName,
            new LogMessageBuilder("OperationResult")
                .put("state", state.getStatus().toString())
                .build()
        );
        // IDLE shows nothing and the two in-progress statuses show the spinner with the subclass
        // message; any other status ends the screen, CANCELED through the failure path and the
        // rest through the success path.
        switch (state.getStatus()) {
            case IDLE:
                break;
            case EXECUTING:
                support.getLoadingIndicator().show(mLoadingMessage);
                break;
            case CANCELING:
                support.getLoadingIndicator().show(mCancelMessage);
                break;
            default:
                boolean canceled = state.getStatus() == OperationViewState.Main.Status.CANCELED;
                // Show the finished activity unless the operation handled the success (or, when
                // denied, the failure) itself
                if (!(canceled ? state.getOperation().onFailure(getActivity()) : state.getOperation().onSuccess(getActivity()))) {
                    openFinishedActivity(canceled
                        ? finishActions.getCanceled()
                        : finishActions.getSuccess());
                } else {
                    // The operation took the user elsewhere: this screen ends as with the finished one.
                    getActivity().finish();
                }
                break;
        }
    }

    private void onCredentialsRequest(final OperationViewState.CredentialsRequest state) {
        // The subscription is handed to the view model so that clearing its disposables stops the
        // check; the outcome goes back to the view model, which proceeds or cancels the pending
        // credential step.
        Disposable validation = credentialsValidator.validate(getActivity()).subscribe(
            viewModel::credentialsValidationSuccess,
            viewModel::credentialsValidationError
        );
        viewModel.credentialsRequestProcessed(validation);
    }

    private void openNextFailureView(RetrievedOperation operation) {
        // Show the finished activity unless the operation handled the failure itself; either way
        // this screen ends
        if (!operation.onFailure(getActivity())) {
            openFinishedActivity(finishActions.getFailure());
        } else {
            getActivity().finish();
        }
    }

    private void openFinishedActivity(String action) {
        final Intent intent = new Intent(getActivity(), OperationFinishedActivity.class);
        intent.setAction(action);
        intent.putExtras(getFinishActivityParameters());
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Only when the dialog closes does it open the welcome screen, run the failure callback and
     * close this activity together with those beneath it that share its affinity.
     */
    private void onIdentityDeleted(RetrievedOperation operation) {
        String title = getString(R.string.attemptsExceededDialogTitle);
        String body = getString(R.string.attemptsExceededDialogMessage);
        support.showModal(
            support.getModalDialog().show(title, body, null),
            () -> {  //On dialog close, open the Welcome screen and finish the activity
                support.openActivity(WelcomeActivity.class);
                operation.onFailure(getActivity());
                getActivity().finishAffinity();
            }
        );
    }

    /**
     * Check if a double back press performed in a short period of time
     *
     * @return true if a double back press performed in a short period of time
     */
    private boolean doubleBackPressed() {
        logger.log(ComponentName, "BackButtonPressed");
        // Example: a first press at 10000 ms stores that time; a second press at 11500 ms gives
        // 12000 > 11500, so it counts as double, while a press at 12500 ms instead shows the toast
        // again and restarts the window.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            logger.log(ComponentName, "DoubleBackPressed");
            if (mToast != null) {
                // Hides the hint, since the cancel now goes ahead.
                mToast.cancel();
            }
            return true;
        } else {
            mToast = Toast.makeText(getContext(), getString(R.string.backDoubleTapDialog), Toast.LENGTH_SHORT);
            mToast.show();
            backPressedTime = System.currentTimeMillis();
            return false;
        }
    }

}
