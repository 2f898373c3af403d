package com.brivelia.mobileidlib.verificationpin;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Hosts VerificationPinFragment. Back and the up arrow cancel the verification; the fragment then
 * reports the cancel to the caller and closes this activity.
 */
public class VerificationPinActivity extends BaseActivity {

    @Inject Lazy<VerificationPinFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_pin_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.verificationPinContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.verificationPinContentFrame);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The same view model instance the fragment renders; cancel is ignored unless a PIN is
        // being entered.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.verificationPinContentFrame);
        ViewModelProviders.of(fragment, viewModelFactory).get(VerificationPinViewModel.class).cancel();
    }
}
