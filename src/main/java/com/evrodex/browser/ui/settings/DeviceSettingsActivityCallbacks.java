/*
 * Lists what the settings activity offers its presenter: progress and message display, UI setup,
 * moving to login, installation or back to the main screen, the launcher chooser, a connectivity
 * check and a camera request that later resumes an EventListener.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;

public interface DeviceSettingsActivityCallbacks {
    void hideProgress();

    void initUI();

    void popLauncher();

    void startLoginActivity();

    void startInstallationActivity();

    void reloadMainActivity();

    void showProgress();

    void showProgress(String message);

    void showMessage(String msg);

    void checkInternetConnection(AbstractCallback callBackListener);

    void requestCameraPermission(EventListener eventListener);
}
