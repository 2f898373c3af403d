package com.brivelia.mobileidlib.authentication;

import android.os.Bundle;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.operationabstract.OperationActivity;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class AuthenticationActivity extends OperationActivity {

    @Inject Lazy<AuthenticationFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.authenticationContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.authenticationContentFrame);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment, which cancels the operation on a double press.
        ((AuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.authenticationContentFrame)).onBackPressed();
    }
}
