/*
 * Reports whether the app may use the camera right now.
 */
package com.brivelia.mobileidlib.obtaincredentials;

public interface CameraPermissions {

    boolean hasPermissions();
}
