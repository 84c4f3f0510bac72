/*
 * Drives login through four ordered steps: authenticate, obtain a serial, enroll the device, check
 * installation. Each step starts an asynchronous service call that reports back through the
 * ServiceResponse callbacks on this object. The success handler dispatches on the request id and
 * starts the next step, while each failure callback marks its step bad and offers a Retry
 * snackbar. Progress lives in loginStatus, one state per step, and the whole array goes to the
 * activity on every change. Hand-offs between steps go through loginPresenter, so another
 * LoginPresenter can take over a step.
 */
package com.evrodex.browser.ui;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.VerificationDto;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.CommonUtilService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.GCMService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;

import java.util.List;

import javax.inject.Inject;

public class LoginPresenterImpl implements ServiceResponse, LoginPresenter {

    /**
     * Receives every UI effect of the flow; registerCallbacks replaces it, so answers to pending
     * service calls reach whichever activity was registered last.
     */
    private LoginActivityCallbacks activityCallbacks;
    /**
     * Target of most step hand-offs. It is this object unless setLoginPresenterCallbacks replaces
     * it; attemptLogin's network callback and the snackbar actions still call this object's own
     * methods.
     */
    private LoginPresenter loginPresenter;

    /**
     * Filled by the login component in the constructor; setLocalCache and setInstallationService
     * can overwrite two of them afterwards.
     */
    @Inject
    LocalCacheService localCacheService;
    @Inject
    CommonUtilService commonUtilService;
    @Inject
    ConnectionService connectionService;
    @Inject
    GCMService gcmService;
    @Inject
    InstallationService installationService;
    @Inject
    DeviceSettingService deviceSettingService;
    @Inject
    AuthenticationService authenticationService;
    @Inject
    PreferenceHelper preferenceHelper;

    /**
     * Values stored per step in loginStatus; retryLogin tests for STATE_OK and attemptLogin tests
     * for STATE_BAD.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_IN_PROGRESS = 1;
    public static final int STATE_OK = 2;
    public static final int STATE_BAD = 3;

    /**
     * Indexes into loginStatus in flow order. STEP_DEFAULT equals the array length, so it names no
     * slot, and updateLoginStatusUI skips the write for it but still refreshes the UI.
     */
    public static final int STEP_AUTHENTICATION = 0;
    public static final int STEP_GET_SERIAL = 1;
    public static final int STEP_ENROLL = 2;
    public static final int STEP_INSTALLATION = 3;
    public static final int STEP_DEFAULT = 4;

    /**
     * Remembered by authenticateUser so retryLogin can re-authenticate and the error snackbars can
     * refill the email box; both stay null when the flow starts from checkLoginStatus.
     */
    private String currentPassword = null;
    private String currentEmail = null;
    /**
     * One STATE_* per step, all STATE_PENDING (0) at creation; the activity is handed this array
     * itself on each update.
     */
    private int[] loginStatus = new int[4];
    /**
     * True while the reachability check started by attemptLogin has not answered; the delayed
     * toast task reads it.
     */
    private boolean isStillCheckingForInternet = true;

    /**
     * Injection runs first because every step reads the injected services; loginPresenter defaults
     * to this, so the chain stays on this object.
     */
    public LoginPresenterImpl(LoginActivityCallbacks callbacks) {
        ApplicationLoader.getLoginComponent().inject(this);
        this.activityCallbacks = callbacks;
        this.loginPresenter = this;
    }

    public void registerCallbacks(LoginActivityCallbacks callbacks) {
        activityCallbacks = callbacks;
    }

    @Override
    public void authenticateUser(String email, String password) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Authenticating User-> " + email);
        // Resets every step to pending so marks from an earlier attempt don't carry into the new
        // chain.
        resetLoginStatus();
        currentPassword = password;
        currentEmail = email;
        updateLoginStatusUI(STEP_AUTHENTICATION, STATE_IN_PROGRESS);
        // The answer comes back in success() with the authentication request id, or in one of the
        // failure callbacks.
        authenticationService.authenticate(email, password, this);
    }

    @Override
    public void getSerialNumber() {
        updateLoginStatusUI(STEP_GET_SERIAL, STATE_IN_PROGRESS);
        String macAddress = activityCallbacks.getMacAddress();
        // The MAC address is preferred; the IMEI is read only when it is null or empty.
        if (macAddress != null && !macAddress.isEmpty()) {
            // Set without a UI refresh; the in-progress update in enrollDevice pushes the array,
            // so both changes appear together.
            loginStatus[STEP_GET_SERIAL] = STATE_OK;
            loginPresenter.enrollDevice(macAddress);
        } else {
            String IMEI = activityCallbacks.getIMEIEAddress();
            // On the marker "PERMISSION_NOT_GRANTED", the user is flagged logged out, logged out
            // without restarting, and shown the permission dialog.
            if (!IMEI.equals("PERMISSION_NOT_GRANTED")) {
                // An empty IMEI calls nothing further, so the serial step is left in progress and
                // the chain stops here.
                if (!IMEI.isEmpty()) {
                    loginStatus[STEP_GET_SERIAL] = STATE_OK;
                    loginPresenter.enrollDevice(IMEI);
                }
            } else {
                localCacheService.flagLoggedOut(true);
                authenticationService.logout(this, false);
                activityCallbacks.showPermissionDeniedDialog();
            }
        }
    }

    @Override
    public void enrollDevice(String macAddress) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Enrolling device");
        updateLoginStatusUI(STEP_ENROLL, STATE_IN_PROGRESS);
        // Stored before the request is sent, so success() for the serial request and a later
        // attemptLogin can read it back from the cache.
        localCacheService.setDeviceSerialNumber(macAddress);
        String pushId = getPushID();
        // Takes the email from cached login content, not currentEmail, so this also works when the
        // flow began from a restored session in checkLoginStatus.
        String emailAddress = localCacheService.getLoginContent().
                getUserDetails().getEmail();
        deviceSettingService.enrollDevice(macAddress, emailAddress, pushId, this);
    }

    @Override
    public void checkInstallation() {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Checking installation status");
        updateLoginStatusUI(STEP_INSTALLATION, STATE_IN_PROGRESS);
        // Uses the serial stored by enrollDevice; the answer arrives in success() with the
        // installation-status request id.
        String serialNumber = localCacheService.getDeviceSerialNumber();
        installationService.getInstallStatus(serialNumber, this);
    }

    private void resetLoginStatus() {
        for (int i = 0; i < loginStatus.length; i++) {
            loginStatus[i] = STATE_PENDING;
        }
    }

    /**
     * This overload only logs; the step chain runs on the two-argument success below.
     */
    @Override
    public void success(Object originatingCall, int requestId, Content response) {
        EvroDexLogger.debug(EvroDexLogTags.LOGIN_PRESENTER, "onSuccess");
    }

    /**
     * Each recognised request id advances the chain. Authentication saves the password and gets
     * the serial. A generated serial goes to enrollment, and enrollment leads to the installation
     * check. The installation answer leads to the launcher check and then startActivity.
     */
    @Override
    public void success(int requestId, Content response) {
        EvroDexLogger.debug(EvroDexLogTags.LOGIN_PRESENTER, "onSuccess() requestId > " +
                requestId);
        // request id 2: authentication
        if (requestId == ConstantValues.AUTHENTICATE_USER_REQUEST_ID) {
            EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Authenticated");
            updateLoginStatusUI(STEP_AUTHENTICATION, STATE_OK);
            localCacheService.saveLoginCredentials(currentPassword);
            loginPresenter.getSerialNumber();
        } else if (requestId == ConstantValues.RequestEnum.GENERATE_SERIAL_NUMBER.getID()) {
            EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Serial number fetched");
            updateLoginStatusUI(STEP_GET_SERIAL, STATE_OK);
            loginPresenter.enrollDevice(localCacheService.getDeviceSerialNumber());
        } else if (requestId == ConstantValues.RequestEnum.ENROLL_DEVICE.getID()) {
            EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Enrolled device");
            updateLoginStatusUI(STEP_ENROLL, STATE_OK);
            loginPresenter.checkInstallation();
        } else if (requestId == ConstantValues.RequestEnum.INSTALLATION_STATUS.getID()) {
            EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER,
                    "Installation status checked: " +
                            ((localCacheService.getLocalSettingsContent().isDeviceInstalled()) ?
                                    "Installed" : "Not installed"));
            updateLoginStatusUI(STEP_INSTALLATION, STATE_OK);
            // Without the launcher app the flow stops at the dialog and no screen is opened.
            if (!activityCallbacks.isLauncherAppInstalled()) {
                activityCallbacks.showLauncherInstallationDialog();
            } else {
                loginPresenter.startActivity();
            }
        } else if (requestId == ConstantValues.LOGOUT_REQUEST_ID) {
            // request id 18: logout
            boolean verified = ((VerificationDto) response).getVerification();
            // Logout answers are cast to VerificationDto; only a true verification restarts the
            // login activity.
            if (verified) {
                EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Logged out");
                activityCallbacks.startLoginActivity();
            }
        }
    }

    @Override
    public void updateLoginStatusUI(int currentStep, int currentState) {
        // Example: an unknown request maps to step 4; 4 < 4 is false, so no slot changes, but the
        // UI is still redrawn with the current array.
        if (currentStep < loginStatus.length) {
            loginStatus[currentStep] = currentState;
        }
        activityCallbacks.updateLoginStatusProgressUI(loginStatus);
    }

    @Override
    public void startActivity() {
        // Clears the logged-out flag before choosing between the main screen (device installed)
        // and the installation dialog.
        localCacheService.flagLoggedOut(false);
        if (localCacheService.isDeviceInstalled()) {
            activityCallbacks.startMainActivity();
        } else {
            activityCallbacks.showInstallationActivityDialog();
        }
    }

    @Override
    public void logout(boolean restartActivity) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "Logging Out");
        // The service reports back through success() with the logout request id.
        authenticationService.logout(this, restartActivity);
    }

    @Override
    public void success(int requestId, List<? extends Content> response) {
        EvroDexLogger.debug(EvroDexLogTags.LOGIN_PRESENTER, "success() not defined");
    }

    @Override
    public void retry(Object originatingCall, final int requestId) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "onRetry");
        // Marks the failing step bad; Retry resumes through retryLogin, which picks the resume
        // point from loginStatus.
        updateLoginStatusUI(getCurrentLoginStep(requestId), STATE_BAD);
        activityCallbacks.showSnackBar("Something went wrong, please retry", "Retry",
                new EventListener() {
                    @Override
                    public void onEvent() {
                        retryLogin();
                    }
                });
    }

    @Override
    public void error(Object originatingCall, EvroDexError error, final int requestId) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "onError ->" + error);
        updateLoginStatusUI(getCurrentLoginStep(requestId), STATE_BAD);
        activityCallbacks.showSnackBar(error.getMessage(), "Retry", new EventListener() {
            @Override
            public void onEvent() {
                // A failed authentication is not resent with the same credentials: Retry refills
                // the email, shows the login box and logs out without restarting.
                if (requestId == ConstantValues.AUTHENTICATE_USER_REQUEST_ID) {
                    activityCallbacks.setEditTextEmail(currentEmail);
                    activityCallbacks.showLoginBox();
                    logout(false);
                } else {
                    retryLogin();
                }
            }
        });
    }

    @Override
    public void authenticationError(EvroDexError error, final int requestId) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "onAuthenticationError");
        // Unlike error(), the Retry here returns to the login box for any request id.
        updateLoginStatusUI(getCurrentLoginStep(requestId), STATE_BAD);
        activityCallbacks.showSnackBar(error.getMessage(), "Retry", new EventListener() {
            @Override
            public void onEvent() {
                activityCallbacks.setEditTextEmail(currentEmail);
                activityCallbacks.showLoginBox();
                logout(false);
            }
        });
    }

    @Override
    public void internetConnectionError(EvroDexError error, final int requestId) {
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "onInternetConnectionError");
        updateLoginStatusUI(getCurrentLoginStep(requestId), STATE_BAD);
        activityCallbacks.showSnackBar(error.getMessage(), "Retry", new EventListener() {
            @Override
            public void onEvent() {
                retryLogin();
            }
        });
    }

    /**
     * Continues login according to last successful step
     */
    @Override
    public void retryLogin() {
        // Example: authentication OK and enrollment BAD; attemptLogin then skips the stored-serial
        // shortcut and requests the serial again. Without authentication OK, the remembered
        // credentials are sent from the start.
        if (loginStatus[STEP_AUTHENTICATION] == STATE_OK) {
            loginPresenter.attemptLogin();
        } else {
            loginPresenter.authenticateUser(currentEmail, currentPassword);
        }
    }

    /**
     * Checks login status of user and prompts login page if not logged in
     */
    @Override
    public void checkLoginStatus() {
        Log.i("LoginPresenter", "Logged in:" + localCacheService.isLoggedIn());
        // A cached session skips authentication: it is marked OK directly and the flow resumes at
        // attemptLogin, with currentEmail and currentPassword still null.
        if (localCacheService.isLoggedIn()) {
            preferenceHelper.addBoolean("startLoginActivity", false);
            updateLoginStatusUI(STEP_AUTHENTICATION, STATE_OK);
            loginPresenter.attemptLogin();
        } else {
            // Logs out without restarting the activity, then shows the login box and asks for
            // permissions.
            logout(false);
            activityCallbacks.showLoginBox();
            activityCallbacks.requestPermissions();
        }
    }

    /**
     * Attempts login if there is valid internet connectivity
     */

    @Override
    public void attemptLogin() {
        // Continues enrollment and the installation check while the device is not installed and a
        // login is cached (logged in, or authenticated in this chain); otherwise goes straight to
        // the main screen.
        if (!localCacheService.isDeviceInstalled() && localCacheService.getLoginContent() != null) {
            // With no network the snackbar offers Retry; with one, reachability is still confirmed
            // asynchronously through hasActiveInternetConnection.
            if(activityCallbacks.isNetworkAvailable()) {
                // Set to true on every attempt so the toast task below reflects this check and not
                // an earlier one.
                isStillCheckingForInternet = true;
                updateLoginStatusUI(STEP_GET_SERIAL, STATE_IN_PROGRESS);
                activityCallbacks.hasActiveInternetConnection(new AbstractCallback() {
                    @Override
                    public <T> Object onAction(T hasInternet, int position) {
                        // Cleared on any answer, so a reply that arrives before the delay ends
                        // suppresses the toast.
                        isStillCheckingForInternet = false;
                        if ((Boolean) hasInternet) {
                            // A stored serial number means enrollment already succeeded, unless
                            // it has just failed here, so authentication, serial and enroll are
                            // marked OK and the flow jumps to the installation check.
                            if (localCacheService.getDeviceSerialNumber().length() > 0 && loginStatus[STEP_ENROLL] != STATE_BAD) {
                                updateLoginStatusUI(STEP_AUTHENTICATION, STATE_OK);
                                updateLoginStatusUI(STEP_GET_SERIAL, STATE_OK);
                                updateLoginStatusUI(STEP_ENROLL, STATE_OK);
                                checkInstallation();
                            } else {
                                updateLoginStatusUI(STEP_AUTHENTICATION, STATE_OK);
                                getSerialNumber();
                            }
                        } else {
                            showRetrySnackBar();
                        }
                        return null;
                    }
                });

                // After ConstantValues.DELAY_3_SECONDS, the toast is shown on the UI thread only
                // if the check has not answered; it neither cancels nor repeats the check.
                Util.delayedTask(ConstantValues.DELAY_3_SECONDS, new EventListener() {
                    @Override
                    public void onEvent() {
                        if (isStillCheckingForInternet) {
                            Util.runOnUiThread(new EventListener() {
                                @Override
                                public void onEvent() {
                                    Util.showToast("Checking for internet connectivity...");
                                }
                            });
                        }
                    }
                });
            }
            else {
                showRetrySnackBar();
            }
        }
        else {
            activityCallbacks.startMainActivity();
        }
    }

    @Override
    public void showRetrySnackBar() {
        // Retry re-enters retryLogin, so the user resumes from the last step marked OK.
        activityCallbacks.showSnackBar("Please check your internet connection",
                "Retry", new EventListener() {
                    @Override
                    public void onEvent() {
                        retryLogin();
                    }
                });
    }

    /**
     * Maps a request id to its step index; any other id gives STEP_DEFAULT, which
     * updateLoginStatusUI does not write.
     */
    private int getCurrentLoginStep(int requestId) {
        int step = STEP_DEFAULT;
        if (requestId == ConstantValues.AUTHENTICATE_USER_REQUEST_ID) {
            step = STEP_AUTHENTICATION;
        } else if (requestId == ConstantValues.RequestEnum.GENERATE_SERIAL_NUMBER.getID()) {
            step = STEP_GET_SERIAL;
        } else if (requestId == ConstantValues.RequestEnum.ENROLL_DEVICE.getID()) {
            step = STEP_ENROLL;
        } else if (requestId == ConstantValues.RequestEnum.INSTALLATION_STATUS.getID()) {
            step = STEP_INSTALLATION;
        }
        return step;
    }

    public String getDeviceSerialNo() {
        // Display form of the cached serial; an empty cache gives just the "S/N: " prefix.
        return "S/N: " + localCacheService.getDeviceSerialNumber();
    }

    /**
     * Both methods below pass straight through to the activity.
     */
    public void initViews() {
        activityCallbacks.initViews();
    }

    public void cancelPendingBounceBack() {
        activityCallbacks.cancelPendingBounceBack();
    }

    /**
     * Gets the Firebase push token of this device
     * @return pushId
     */
    public String getPushID() {
        // The token can be null until Firebase has issued one.
        String pushId = FirebaseInstanceId.getInstance().getToken();
        EvroDexLogger.info(EvroDexLogTags.LOGIN_PRESENTER, "pushId ->" + pushId);
        // A null or empty token becomes "N/A", which is sent to enrollment but never written to
        // the cache.
        if (pushId == null || pushId.isEmpty()) {
            pushId = "N/A";
        } else {
            SettingsContent settingsContent =
                    localCacheService.getSettingsContent();
            if (settingsContent != null) {
                // The cached settings are rewritten only when the stored push id differs, which
                // avoids a write on every enrollment.
                if (!settingsContent.getPushId().equals(pushId)) {
                    settingsContent.setPushId(pushId);
                    localCacheService.updateSettingsContent(settingsContent);
                }
            }
        }
        return pushId;
    }

    public void setLocalCache(LocalCacheService localCacheService) {
        // Overrides the value injected in the constructor; steps read the field at call time, so
        // the replacement applies from the next step on.
        this.localCacheService = localCacheService;
    }

    public void setInstallationService(InstallationService installationService) {
        this.installationService = installationService;
    }

    public void setLoginPresenterCallbacks(LoginPresenter loginPresenter) {
        // Redirects step hand-offs to another LoginPresenter; see the loginPresenter field for the
        // calls that still stay on this object.
        this.loginPresenter = loginPresenter;
    }
}
