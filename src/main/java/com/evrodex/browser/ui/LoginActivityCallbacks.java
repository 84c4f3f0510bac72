package com.evrodex.browser.ui;

import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;

/**
 * Defines callbacks of LoginPresenter which should be implemented by LoginActivity
 */

public interface LoginActivityCallbacks {

    /**
     * This method will show a snackbar with the given message and action button.
     * @param errorMessage Text to show in the snackbar
     * @param actionButtonLabel label for the action button
     * @param actionButtonListener callback to be run on the click of action button
     */
    void showSnackBar(String errorMessage, String actionButtonLabel,
                      EventListener actionButtonListener);

    /**
     * Returns the literal "PERMISSION_NOT_GRANTED" when the permission is missing; the presenter
     * compares against that exact string, so both sides must keep it identical.
     */
    String getIMEIEAddress();

    String getMacAddress();

    void showLauncherInstallationDialog();

    boolean isLauncherAppInstalled();

    void showInstallationActivityDialog();

    void startInstallationActivity();

    void hideLoginBox();

    void startMainActivity();

    /**
     * Receives the presenter's four-slot status array indexed by STEP_* and holding STATE_*
     * values.
     */
    void updateLoginStatusProgressUI(int[] statusArray);

    void showPermissionDeniedDialog();

    void startLoginActivity();

    void setEditTextEmail(String email);

    void showLoginBox();

    void requestPermissions();

    boolean isNetworkAvailable();

    /**
     * The callback's onAction gets a Boolean as its first argument; the presenter casts it without
     * a null check.
     */
    void hasActiveInternetConnection(AbstractCallback abstractCallback);

    void initViews();

    /**
     * Called only through the presenter's passthrough of the same name.
     */
    void cancelPendingBounceBack();
}
