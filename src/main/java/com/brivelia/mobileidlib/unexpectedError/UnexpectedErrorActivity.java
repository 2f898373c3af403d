package com.brivelia.mobileidlib.unexpectedError;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Shown after a crash; hosts UnexpectedErrorFragment in unexpectedErrorContentFrame.
 */
public class UnexpectedErrorActivity extends BaseActivity {

    @Inject Lazy<UnexpectedErrorFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unexpected_error_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.unexpectedErrorContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.unexpectedErrorContentFrame);
        }
    }
}
