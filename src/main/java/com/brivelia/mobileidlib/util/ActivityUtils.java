/*
 * Adds a fragment to an activity's container view.
 */
package com.brivelia.mobileidlib.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * commit() only schedules the transaction, so the fragment is not yet attached when this
     * returns.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment)
                .commit();
    }
}
