/*
 * Answers the camera question by checking the CAMERA grant against the application context each
 * time it is asked.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

public class DefaultCameraPermissions implements CameraPermissions {

    private Context applicationContext;

    @Inject
    public DefaultCameraPermissions(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public boolean hasPermissions() {
        // The grant is read fresh on every call, so a permission the user revokes in settings
        // shows up on the next check.
        return ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
