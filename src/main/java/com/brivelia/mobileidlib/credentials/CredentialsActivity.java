package com.brivelia.mobileidlib.credentials;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Hosts a single CredentialsFragment in credentialsContentFrame.
 */
public class CredentialsActivity extends BaseActivity {

    /**
     * Lazy, so the fragment is only built when none was restored.
     */
    @Inject Lazy<CredentialsFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.credentials_act);

        // After recreation the fragment manager already holds the fragment, and adding another
        // would stack a second copy.
        CredentialsFragment fragment = (CredentialsFragment)getSupportFragmentManager().findFragmentById(R.id.credentialsContentFrame);

        // Add the fragment to the layout
        if(fragment == null){
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.credentialsContentFrame);
        }
    }
    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling.
        super.onBackPressed();

        finish();
    }

    /**
     * Create options menu
     *
     * @param menu Options menu
     * @return Whether to open it
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.credentials, menu);
        return true;
    }

    /**
     * when items on options are selected
     *
     * @param item Menu item
     * @return Whether the Item was correctly selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment handles the item first, and super is only consulted when the fragment
        // returns true.
        return getSupportFragmentManager().findFragmentById(R.id.credentialsContentFrame).onOptionsItemSelected(item) &&
                super.onOptionsItemSelected(item);
    }

}
