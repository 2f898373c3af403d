/*
 * Shows the screen where a four-digit PIN is typed and then typed again to confirm. Key presses
 * from the child PinPadFragment go to DefinePinViewModel, and its LiveData state comes back
 * through render(). render() fills the two CirclesView rows or shows a modal for a weak,
 * mismatched or policy-violating PIN. The injected Holder of DefinePinParameters supplies the
 * Password handed to the view model and the CompletableEmitter that finish() completes or fails,
 * which is how the caller learns the outcome. If the Holder is empty when the view is created, the
 * activity is closed.
 */
package com.brivelia.mobileidlib.definepin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.CirclesView;
import com.brivelia.mobileidlib.widget.PinPadFragment;

import io.reactivex.CompletableEmitter;

import javax.inject.Inject;

@ActivityScoped
public class DefinePinFragment extends BaseFragment implements PinPadFragment.PinPadInteractionListener {

    /**
     * Tag passed to every logger call on this screen so its log lines can be grouped.
     */
    private static String ComponentName = "DefinePinFragment";

    /**
     * Shared with whoever started the flow; its content can be null, which onCreateView handles by
     * closing the activity.
     */
    @Inject
    Holder<DefinePinParameters> parameters;

    /**
     * Tag for the weak pin dialog
     */
    private static final String WEAK_QUALITY_PIN_DIALOG_TAG = "weak_quality_pin_dialog_tag";
    private CirclesView mCirclesView1;
    private CirclesView mCirclesView2;
    private PinPadFragment pinPadFragment;
    private DefinePinViewModel viewModel;

    @Inject
    public DefinePinFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without parameters there is no Password to write and no emitter to notify, so no view is
        // inflated and the activity is finished.
        if (parameters.get() == null) {
            getActivity().finish();
            return null;
        }
        View view = inflater.inflate(R.layout.definepin_frag, container, false);
        mCirclesView1 = view.findViewById(R.id.circlesView1);
        mCirclesView2 = view.findViewById(R.id.circlesView2);
        pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        // Until the listener is set, key presses never reach onNumberPressed or
        // onBackspacePressed.
        pinPadFragment.setListener(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        viewModel = support.getViewModel(DefinePinViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        // setPinManager also resets the state to an empty DefiningPin, which the observer draws as
        // both rows hollow.
        viewModel.setPinManager(parameters.get().getPinManager());
        return view;
    }

    @Override
    public void onNumberPressed(int position) {
        // addNumber returns the combined length of both entries, or -1 while digits are not
        // accepted. The logged "position" is therefore that count, not the key pressed: for
        // example 6 after four first digits and two confirmation digits.
        int pinLength = viewModel.addNumber(position);
        logger.log(ComponentName, new LogMessageBuilder("NumericPinPressed")
                .put("position", String.valueOf(pinLength))
                .build());
    }

    @Override
    public void onBackspacePressed() {
        logger.log(ComponentName, "DeleteNumberPinPressed");
        viewModel.deleteNumber();
    }

    private void render(ViewState state) {
        // render DefinePinState.
        if (state instanceof DefinePinState.WeakPin) {
            renderWeakPin();
        } else if (state instanceof DefinePinState.MismatchedPins) {
            renderMismatchedPins();
        } else if (state instanceof DefinePinState.StrictPinPolicyViolation) {
            renderStrictPinPolicyViolation();
        } else if (state instanceof DefinePinState.SetPinError) {
            DefinePinState.SetPinError setPinError = (DefinePinState.SetPinError) state;
            // The error handler calls errorProcessed once the error is dealt with, which resets
            // the view model to an empty DefiningPin so entry starts again.
            support.getErrorHandler().handle(setPinError.getError(), viewModel::errorProcessed);
        } else {
            // Any other state means no modal should remain open, so a dialog left from an earlier
            // state is dismissed before drawing.
            support.modalDialogDismiss();
            if (state instanceof DefinePinState.Finished) {
                finish((DefinePinState.Finished) state.typed());
            } else if (state instanceof DefinePinState.DefiningPin) {
                DefinePinState.DefiningPin definingPin = (DefinePinState.DefiningPin) state;
                renderDefiningPin(definingPin);
            }
        }
    }

    private void finish(DefinePinState.Finished finished) {
        CompletableEmitter emitter = parameters.get().getEmitter();
        // A disposed emitter means nobody is listening any more; then no result is sent and the
        // activity is not closed here.
        if (!emitter.isDisposed()) {
            // Defined completes the caller's Completable; Canceled fails it with UserCanceled, so
            // the caller can tell a cancellation from a success.
            switch (finished.getResult()) {
                case Defined:
                    emitter.onComplete();
                    break;
                case Canceled:
                    emitter.onError(new UserCanceled());
                    break;
            }
            // The activity closes only after the emitter has been notified.
            support.finishActivity();
        }
    }

    private void renderMismatchedPins() {
        logger.log(ComponentName, "PinMissMatch");
        // The dialog replaces the loading indicator that renderDefiningPin shows once both entries
        // reach four digits.
        support.getLoadingIndicator().dismiss();
        support.showModal(
                support.getModalDialog().show(
                        getString(R.string.createPinWrongDialogTitle),
                        getString(R.string.createPinWrongDialogMessage),
                        null),
                viewModel::errorProcessed);
    }

    private void renderWeakPin() {
        logger.log(ComponentName, "ShowWeakPin");
        support.getLoadingIndicator().dismiss();
        support.showModal(
                support.getModalDialog().show(
                        getString(R.string.createPinWeakDialogTitle),
                        getString(R.string.createPinWeakDialogMessage),
                        getString(R.string.createPinWeakDialogAllowButton),
                        getString(R.string.createPinWeakDialogCancelButton),
                        WEAK_QUALITY_PIN_DIALOG_TAG),
                (accepted) -> {
                    // Accepting keeps an indicator visible while weakPinAccepted stores the PIN
                    // off the UI thread; refusing clears both entries so a new PIN can be typed.
                    if (accepted) {
                        support.getLoadingIndicator().show();
                        viewModel.weakPinAccepted();
                    } else {
                        viewModel.errorProcessed();
                    }
                });
    }

    private void renderStrictPinPolicyViolation() {
        logger.log(ComponentName, "InsecurePin");
        support.getLoadingIndicator().dismiss();
        support.showModal(
                support.getModalDialog().show(
                        getString(R.string.createPinStrictDialogTitle),
                        getString(R.string.createPinStrictDialogMessage),
                        null),
                viewModel::errorProcessed);
    }

    private void renderDefiningPin(DefinePinState.DefiningPin definingPin) {
        support.getLoadingIndicator().dismiss();
        int pinLength = definingPin.getPin().length;
        int pin2Length = definingPin.getPin2().length;

        CirclesView.CirclesBatchAction action1 = mCirclesView1.createBatchAction();
        CirclesView.CirclesBatchAction action2 = mCirclesView2.createBatchAction();

        // Each row has four circles. The first loop fills one circle per digit entered, and the
        // second continues from the same i to hollow the rest. For example, a length of 3 fills
        // circles 0–2 and hollows circle 3.
        int i = 0;
        for (; i < pinLength; i++) {
            action1.fillCircle(i);
        }
        for (; i < 4; i++) {
            action1.hollowCircle(i);
        }

        i = 0;
        for (; i < pin2Length; i++) {
            action2.fillCircle(i);
        }
        for (; i < 4; i++) {
            action2.hollowCircle(i);
        }

        // Changes take effect only on commit, so both rows update together.
        action1.commit();
        action2.commit();
        // Two full entries mean the view model has started verifyPin, so the indicator stays up
        // until the result state arrives.
        if (pinLength == pin2Length && pinLength == 4) {
            support.getLoadingIndicator().show();
        }
    }
}
