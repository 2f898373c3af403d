package com.brivelia.mobileidlib.navigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface NavigationManager {

    void openActivity(Fragment fragment, Intent intent);

    /**
     * Opens the activity in place of the fragment's one.
     */
    void changeActivity(Fragment fragment, Intent intent);

    /**
     * The result goes to the fragment's onActivityResult.
     */
    void openActivityForResult(Fragment fragment, Intent intent, int requestCode);

    void finishActivity(FragmentActivity activity);
}
