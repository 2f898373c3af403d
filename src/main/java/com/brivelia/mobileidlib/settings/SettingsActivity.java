package com.brivelia.mobileidlib.settings;

import android.os.Bundle;
import android.view.MenuItem;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Hosts SettingsFragment in settingsContentFrame.
 */
public class SettingsActivity extends BaseActivity {

    @Inject Lazy<SettingsFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.settingsContentFrame);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The preference fragment has no options menu of its own, so items, the up arrow among
        // them, are handed to it here first.
        return getSupportFragmentManager().findFragmentById(R.id.settingsContentFrame).onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }
}
