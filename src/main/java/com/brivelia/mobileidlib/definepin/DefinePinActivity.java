package com.brivelia.mobileidlib.definepin;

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
 * Hosts DefinePinFragment. Back and the up arrow cancel the PIN definition; the fragment then
 * reports the cancel to the caller and closes this activity.
 */
public class DefinePinActivity extends BaseActivity {

    @Inject Lazy<DefinePinFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.definepin_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.definePinContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.definePinContentFrame);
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
        // The view model is scoped to the fragment, so it is taken from the fragment's store.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.definePinContentFrame);
        ViewModelProviders.of(fragment, viewModelFactory).get(DefinePinViewModel.class).canceled();
    }
}
