/*
 * Hosts the credential-obtaining screen: onCreate sets the layout and adds the injected fragment
 * only when the content frame holds none yet, and the fragment is resolved lazily so it is created
 * only when needed. The action-bar home button and the system back button both call
 * cancelRegistration on the shared ObtainCredentialsViewModel, so leaving the screen this way
 * moves the view model into its canceled state.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class ObtainCredentialsActivity extends BaseActivity {

    private static String ComponentName = "ObtainCredentialsActivity";

    @Inject
    Lazy<ObtainCredentialsFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obtain_credentials_act);

        ObtainCredentialsFragment fragment =
                (ObtainCredentialsFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.obtainCredentialsContentFrame);

        // After a configuration change the fragment manager restores the existing fragment, so
        // adding another here would stack a duplicate.
        if (fragment == null) {
            // Create the fragment
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(),
                    R.id.obtainCredentialsContentFrame);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.obtain_credentials, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up item is handled here, and it cancels without calling finish, because the
        // fragment finishes the activity when it renders the resulting
        // RegistrationCanceled(OnExternalRequest) state.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        logger.log(ComponentName, "BackButtonPressed");

        getViewModel(ObtainCredentialsViewModel.class).cancelRegistration();
        return true;
    }

    public void onBackPressed() {
        // The cancellation is recorded before super handles the back press.
        getViewModel(ObtainCredentialsViewModel.class).cancelRegistration();
        super.onBackPressed();
    }
}
