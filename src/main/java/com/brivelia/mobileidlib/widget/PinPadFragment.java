package com.brivelia.mobileidlib.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.R;

/**
 * Numeric keypad declared in the PIN layouts. Key presses go to the listener the parent fragment
 * sets right after inflating its layout.
 */
public class PinPadFragment extends Fragment {

    /**
     * The key of each digit, indexed by the digit.
     */
    private static final int[] NUMBER_KEYS = {
            R.id.pinNumber0, R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4,
            R.id.pinNumber5, R.id.pinNumber6, R.id.pinNumber7, R.id.pinNumber8, R.id.pinNumber9
    };

    private PinPadInteractionListener listener;

    public void setListener(PinPadInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pinpad_frag, container, false);
        for (int number = 0; number < NUMBER_KEYS.length; number++) {
            final int pressed = number;
            view.findViewById(NUMBER_KEYS[number]).setOnClickListener(v -> listener.onNumberPressed(pressed));
        }
        view.findViewById(R.id.pinBackspace).setOnClickListener(v -> listener.onBackspacePressed());
        return view;
    }

    public interface PinPadInteractionListener {
        void onNumberPressed(int number);

        void onBackspacePressed();
    }
}
