/*
 * Drives a four-digit PIN check screen: pin pad presses go to VerificationPinViewModel, whose
 * LiveData state is drawn as filled circles, a wrong-PIN dialog, an error handler or a final
 * result. The injected parameters holder supplies both the Password object that checks the PIN and
 * the CompletableEmitter that receives the outcome. A Finished state completes or fails that
 * emitter and then closes the host activity, so the caller learns the result through the emitter
 * rather than from this screen.
 */
package com.brivelia.mobileidlib.verificationpin;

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
import com.brivelia.mobileidlib.userauthentication.CredentialsValidationCanceledException;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.widget.CirclesView;
import com.brivelia.mobileidlib.widget.PinPadFragment;

import io.reactivex.CompletableEmitter;

import javax.inject.Inject;

@ActivityScoped
public class VerificationPinFragment extends BaseFragment implements PinPadFragment.PinPadInteractionListener {
    private static String ComponentName = "VerificationPinFragment";
    @Inject Holder<VerificationPinParameters> parameters;
    private VerificationPinViewModel viewModel;
    private CirclesView mCirclesView;
    private PinPadFragment pinPadFragment;

    @Inject
    public VerificationPinFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without parameters there is no emitter or pin manager to use, so the activity is closed
        // and no view is created.
        if (parameters.get() == null) {
            getActivity().finish();
            return null;
        }

        View view = inflater.inflate(R.layout.verification_pin_frag, container, false);

        pinPadFragment = (PinPadFragment) getChildFragmentManager().findFragmentById(R.id.pinPad);
        pinPadFragment.setListener(this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mCirclesView = view.findViewById(R.id.circlesView);

        // The state is observed before the pin manager is set, and setPinManager resets the state
        // to an empty entry, so each new view starts with four hollow circles.
        viewModel = support.getViewModel(VerificationPinViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        viewModel.setPinManager(parameters.get().getPinManager());

        return view;
    }

    @Override
    public void onNumberPressed(int number) {
        // position is the PIN length after the press, or -1 when no entry is in progress and -2
        // when four digits are already held.
        int position = viewModel.addNumber(number);
        logger.log(ComponentName, new LogMessageBuilder("NumericPinPressed")
                .put("position", String.valueOf(position))
                .build());
    }

    @Override
    public void onBackspacePressed() {
        logger.log(ComponentName, "DeleteNumberPinPressed");
        viewModel.deleteNumber();
    }

    /**
     * Any open modal is dismissed first so a new state never leaves an old dialog on screen. Both
     * the wrong-PIN dialog and the error handler call errorProcessed when done, which returns to
     * an empty entry.
     */
    private void render(VerificationPinViewState state) {
        support.modalDialogDismiss();

        if (state instanceof VerificationPinViewState.WrongPin) {
            showDialogOnWrongPin(state.typed());
        } else if (state instanceof VerificationPinViewState.Error) {
            support.getErrorHandler().handle(((VerificationPinViewState.Error) state).getError(), viewModel::errorProcessed);
        } else if (state instanceof VerificationPinViewState.Finished) {
            finish(state.typed());
        } else if (state instanceof VerificationPinViewState.EnteringPin) {
            renderEnteringPin(state.typed());
        }
    }

    /**
     * Maps the final outcome onto the caller's emitter: Validated completes it, while Canceled and
     * MaxAttemptsReached fail it with distinct exceptions; the activity is closed afterwards.
     */
    private void finish(VerificationPinViewState.Finished finished) {
        CompletableEmitter emitter = parameters.get().getEmitter();

        if (finished == VerificationPinViewState.Finished.Validated) {
            emitter.onComplete();
        } else if (finished == VerificationPinViewState.Finished.Canceled) {
            emitter.onError(new CredentialsValidationCanceledException());
        } else if (finished == VerificationPinViewState.Finished.MaxAttemptsReached) {
            emitter.onError(new InvalidPinException());
        }

        getActivity().finish();
    }

    private void showDialogOnWrongPin(VerificationPinViewState.WrongPin wrongState) {
        String title;
        String body;
        // attempts is the failed count reported by the pin manager: attempts 1 puts 3 - 1 = 2 into
        // the formatted body, and attempts 2 switches to the last-attempt text.
        int attempts = wrongState.getAttempts();

        // 3 attempts allowed; after the second failure only one remains
        if (attempts == 2) {
            title =  getString(R.string.createPinWrongDialogTitle);
            body = getString(R.string.verifyPinWrongLastDialog);
        } else {
            title =  getString(R.string.createPinWrongDialogTitle);
            body = String.format(getResources().getString(R.string.verifyPinWrongDialog), String.valueOf(3 - attempts));
        }

        support.showModal(support.getModalDialog().show(title, body, null), viewModel::errorProcessed);
    }

    /**
     * Fills one circle per typed digit and hollows the rest of the four, committed as one batch;
     * for a PIN of length 2, circles 0 and 1 are filled and 2 and 3 are hollow.
     */
    private void renderEnteringPin(VerificationPinViewState.EnteringPin state) {
        CirclesView.CirclesBatchAction action = mCirclesView.createBatchAction();

        for (int n = 0; n < state.getPin().length; n++) {
            action.fillCircle(n);
        }

        for (int n = state.getPin().length; n < 4; n++) {
            action.hollowCircle(n);
        }

        action.commit();
    }

}
