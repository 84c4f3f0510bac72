package com.evrodex.browser.ui;

/**
 * Defines callbacks of LoginActivity which should be implemented by its corresponding presenter.
 */

public interface LoginPresenter {

    void checkLoginStatus();

    /**
     * Implementations either continue the enrollment chain or go straight to the main screen.
     */
    void attemptLogin();

    void authenticateUser(String email, String password);

    void enrollDevice(String macAddress);

    void checkInstallation();

    void startActivity();

    /**
     * currentStep outside the step range must be tolerated, since error paths pass a default step.
     */
    void updateLoginStatusUI(int currentStep, int currentState);

    void getSerialNumber();

    void retryLogin();

    void logout(boolean restartActivity);

    void showRetrySnackBar();
}
