package com.brivelia.mobileidlib.welcome;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Hosts WelcomeFragment in welcomeContentFrame.
 */
public class WelcomeActivity extends BaseActivity {

    @Inject Lazy<WelcomeFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.welcomeContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.welcomeContentFrame);
        }
    }
}
