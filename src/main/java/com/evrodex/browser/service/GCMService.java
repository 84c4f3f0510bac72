package com.evrodex.browser.service;

import android.app.Activity;

/**
 * This interface defines the methods that are used for register/unregisterto Google Cloud messaging receiver.
 */

public interface GCMService {

    /**
     * Method to register the receiver to GCM
     * @param activity
     */
    void registerReceiver(Activity activity);

    /**
     * Method to unregister the receiver
     * @param activity
     */
    void unregisterReceiver(Activity activity);

    /**
     * This Method checks if Google Play Serviceis available or not
     * Steps:
     * 1. Using "GoogleApiAvailability.getInstance()" method check if Google Play Services is available or not.
     * 2. If Google Play Services is not available, using getErrorDialog method display the camera screen
     * @param activity
     */
    boolean checkPlayServices(Activity activity);
}
