/*
 * Carries out each NavigationManager request directly on the fragment or its host activity, with
 * no extra checks or bookkeeping.
 */
package com.brivelia.mobileidlib.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class DefaultNavigationManager implements NavigationManager {

    @Override
    public void openActivity(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void changeActivity(Fragment fragment, Intent intent) {
        // changeActivity starts the new activity before finishing the current one, so the new
        // screen takes over and back does not return to this one.
        FragmentActivity activity = fragment.getActivity();
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void openActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishActivity(FragmentActivity activity) {
        activity.finish();
    }
}
