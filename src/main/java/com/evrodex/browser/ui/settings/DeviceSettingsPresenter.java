/*
 * Connects the device settings screen to the settings, installation, cache and authentication
 * services. The screen sends numbered actions to onAction, which either calls back into the screen
 * directly or starts a service request with the presenter itself as the ServiceResponse listener.
 * The caller's AbstractCallback is held in actionCallBack until the response arrives. The response
 * methods then hide progress and report true or false through that callback. Only one callback is
 * held at a time, so starting a second request before the first answers replaces the callback that
 * the first response will reach.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

import java.util.List;

import javax.inject.Inject;

public class DeviceSettingsPresenter implements ServiceResponse, AbstractCallback {

    /**
     * Set by the constructor and replaceable through registerCallbacks; every response method
     * calls into it.
     */
    private DeviceSettingsActivityCallbacks activityCallbacks;

    @Inject ConnectionService connectionService;

    public DeviceSettingsPresenter(DeviceSettingsActivityCallbacks activityCallbacks) {
        // Injection runs before activityCallbacks is assigned. The device settings component must
        // therefore be available by the time a presenter is constructed.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        this.activityCallbacks = activityCallbacks;
    }

    //--------------------------------------------------------------------------------------------------------
                                                /* <--- Service Dependencies ----> */

    @Inject DeviceSettingService deviceSettingService;

    @Inject InstallationService installationService;

    @Inject LocalCacheService localCacheService;

    @Inject AuthenticationService authenticationService;

    public void registerCallbacks(DeviceSettingsActivityCallbacks callbacks){
        this.activityCallbacks = callbacks;
    }

    /**
     * Replaces the injected cache service, so later requests read the serial number and settings
     * from the given instance.
     */
    public void setLocalCacheService(LocalCacheService cacheService){
        this.localCacheService = cacheService;
    }

    //--------------------------------------------------------------------------------------------------------
                            /* <--- on Action method for different operations ----> */

    @Override
    public <T> Object onAction(T callBackListener, int action) {


        // The return value is always null; results reach the caller only through its callback. The
        // request branches cast callBackListener to AbstractCallback, so an argument of another
        // type throws a ClassCastException there.
        switch (action){
            case DeviceSettingsConstantValues.ACTION_RELOAD_MAIN_ACTIVITY:{
                activityCallbacks.reloadMainActivity();
                break;
            }
            case DeviceSettingsConstantValues.ACTION_INSTALL_DEVICE: {
                activityCallbacks.startInstallationActivity();
                break;
            }
            // Accepted but does nothing: no service is called and the caller receives no reply.
            case DeviceSettingsConstantValues.ACTION_CHECK_DEVICE_COMPONENTS: {
                break;
            }
            case DeviceSettingsConstantValues.ACTION_UNINSTALL_DEVICE: {
                uninstallDevice(callBackListener);
                break;
            }
            case DeviceSettingsConstantValues.ACTION_LOG_OUT: {
                logout();
                break;
            }
            // Moving a device opens the same installation screen as installing one.
            case DeviceSettingsConstantValues.ACTION_MOVE_DEVICE: {
                activityCallbacks.startInstallationActivity();
                break;
            }

            case DeviceSettingsConstantValues.ACTION_CHECK_INSTALL_STATUS: {
                checkInstallStatus((AbstractCallback)callBackListener);
                break;
            }

            case DeviceSettingsConstantValues.ACTION_CHECK_WIFI_STATUS: {
                checkWifiStatus((AbstractCallback)callBackListener);
                break;
            }

            case DeviceSettingsConstantValues.ACTION_GET_APP_SETTINGS:{
                getAppSettings((AbstractCallback)callBackListener);
                break;
            }

            case DeviceSettingsConstantValues.ACTION_SAVE_APP_SETTINGS:{
                saveAppSettings((AbstractCallback)callBackListener);
                break;
            }
            // This branch also receives ACTION_GET_SERIAL_NUMBER, which this switch does not
            // handle.
            default:{
                activityCallbacks.showMessage("Required action was not defined");
                break;
            }

        }

        return null;

    }


    //--------------------------------------------------------------------------------------------------------
                                        /* <--- Private Methods ----> */


    private void getAppSettings(AbstractCallback callback){
        // The Content variant of success and each failure method hide this indicator when the
        // request answers.
        activityCallbacks.showProgress();
        actionCallBack = callback;
        // The presenter passes itself as the listener, so the answer arrives in success or one of
        // the failure methods rather than directly in the callback.
        deviceSettingService.getDeviceSettings(localCacheService.getDeviceSerialNumber(),this);
    }


    private void saveAppSettings(AbstractCallback callback){
        activityCallbacks.showProgress("Saving...");
        actionCallBack = callback;
        // Sends the settings currently held in the cache, so any edits must be written there
        // before this action runs.
        deviceSettingService.updateDeviceSettings(localCacheService.getDeviceSerialNumber(), localCacheService.getSettingsContent(), this);
    }


    private void checkWifiStatus(AbstractCallback callback){
        // Handled entirely by the screen: actionCallBack is left unchanged and no progress is
        // shown.
        activityCallbacks.checkInternetConnection(callback);
    }

    private void checkInstallStatus(AbstractCallback callback){
        // No progress indicator is shown for this request, though success still calls hideProgress
        // when it answers.
        actionCallBack = callback;
        installationService.getInstallStatus(localCacheService.getDeviceSerialNumber(),this);
    }
    //--------------------------------------------------------------------------------------------------------
                                /* <--- Public Methods ----> */


    public <T> void uninstallDevice(T callback){
        activityCallbacks.showProgress("Uninstalling...");
        // Holds the callback for the uninstall response, which success reports as true.
        actionCallBack = (AbstractCallback)callback;
        installationService.unInstallDevice(localCacheService.getDeviceSerialNumber(), this);

    }


    public void logout(){
        // actionCallBack is not set here. On success, the LOGOUT_REQUEST_ID branch opens the login
        // screen instead; a failure reports to whatever callback an earlier action left behind.
        authenticationService.logout(this,true);
    }

    /**
     * Written by each request-starting action and read by the response methods. It stays null
     * until the first such action.
     */
    private AbstractCallback actionCallBack;

    @Override
    public void success(Object originatingCall, int requestId, Content content) {
        // Handles nothing: it logs, shows a message, hides no progress and calls no callback.
        EvroDexLogger.error(EvroDexLogTags.INSTALLATION_PRESENTER,"Success Method not supported");
        activityCallbacks.showMessage("Success method not supported");
    }

    @Override
    public void success(int requestId, Content content) {
        activityCallbacks.hideProgress();
        // A request id not listed here only has its progress hidden.
        switch (requestId) {

            case ConstantValues.INSTALL_STATUS_REQUEST_ID:{
                // Reports the cache's installed flag, not anything taken from content.
                actionCallBack.onAction(localCacheService.isDeviceInstalled(), DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
                break;
            }

            case ConstantValues.GET_SETTINGS_REQUEST_ID:
            case ConstantValues.UPDATE_SETTINGS_REQUEST_ID:
            case ConstantValues.UNINSTALL_DEVICE_REQUEST_ID: {

                // Each of these three requests reports plain true; content is not passed on to the
                // callback.
                actionCallBack.onAction(true, DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
                break;
            }

            // Logout ignores actionCallBack and switches the screen to login.
            case ConstantValues.LOGOUT_REQUEST_ID: {
                activityCallbacks.startLoginActivity();
                break;
            }
        }
    }

    @Override
    public void success(int requestId, List<? extends Content> list) {
        // Like the other unsupported variant, this leaves progress visible and calls no callback.
        EvroDexLogger.error(EvroDexLogTags.INSTALLATION_VIEW,"Success Method not supported");
        activityCallbacks.showMessage("Success method not supported");
    }

    @Override
    public void retry(Object originatingCall, int requestId) {
        Util.showToast("Request timed out, please retry.");
        activityCallbacks.hideProgress();
        // Every failure reports false with the same action code used for success, so a caller
        // tells outcomes apart only by the boolean. The null check covers failures that arrive
        // before any callback has been stored.
        if (actionCallBack != null)
            actionCallBack.onAction(false, DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
    }

    @Override
    public void error(Object caller,EvroDexError error, int requestId) {
        activityCallbacks.hideProgress();
        // The error's message is shown directly to the user, and the same three steps repeat in
        // the two failure methods below.
        activityCallbacks.showMessage(error.getMessage());
        if (actionCallBack != null)
            actionCallBack.onAction(false, DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
    }

    @Override
    public void authenticationError(EvroDexError error, int requestId) {
        activityCallbacks.hideProgress();
        activityCallbacks.showMessage(error.getMessage());
        if (actionCallBack != null)
            actionCallBack.onAction(false, DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
    }

    @Override
    public void internetConnectionError(EvroDexError error, int requestId) {
        activityCallbacks.hideProgress();
        activityCallbacks.showMessage(error.getMessage());
        if (actionCallBack != null)
            actionCallBack.onAction(false, DeviceSettingsConstantValues.ACTION_GET_SERIAL_NUMBER);
    }

    /**
     * Makes sure a local settings object exists, then sets up the screen. It does so at once, or
     * after a settings fetch when the cached settings are missing or lack a bounce-back timeout.
     */
    public void initUI() {

        if (localCacheService.getLocalSettingsContent() == null) {
            // Stores a default object so that later reads of the local settings find a non-null
            // value.
            LocalSettingsContent localSettingsContent = new LocalSettingsContent();
            localCacheService.updateLocalSettingsContent(localSettingsContent);
        }

        // The second getSettingsContent call runs only when the first result is non-null, because
        // || stops at the first true operand.
        if (localCacheService.getSettingsContent() == null
                || localCacheService.getSettingsContent().getBounceBackTimeout() == null) {
            // Going through onAction shows progress and stores this anonymous callback in
            // actionCallBack, so screen setup waits for the request to answer.
            onAction(new AbstractCallback() {
                // The boolean it receives is ignored. Because retry and the failure methods also
                // call back (with false), the screen is set up after a failed fetch too.
                @Override
                public <T> Object onAction(T action, int param) {
                    // Runs once the settings request has finished.
                    activityCallbacks.initUI();
                    return null;
                }
            }, DeviceSettingsConstantValues.ACTION_GET_APP_SETTINGS);
        } else {
            activityCallbacks.initUI();
        }
    }
}
