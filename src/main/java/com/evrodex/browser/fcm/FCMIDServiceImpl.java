/*
 * Keeps the device's push token in the locally cached settings and, once the user is logged in,
 * sends those cached settings to the server whenever Firebase issues a new token. onTokenRefresh
 * writes the token into the cached SettingsContent before sending, so the upload carries the new
 * push id. The class is also the ServiceResponse listener for that upload, and each of its
 * callbacks only logs, so a failed update is not retried here. Both service fields are filled by
 * the component inside the constructor, before any callback can run.
 */
package com.evrodex.browser.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;

import java.util.List;

import javax.inject.Inject;

public class FCMIDServiceImpl extends FirebaseInstanceIdService implements ServiceResponse
{
    @Inject
    DeviceSettingService deviceSettingService;
    @Inject
    LocalCacheService localCacheService;

    /**
     * Injection must run here because the platform creates the service itself; both service fields
     * stay null until this call returns.
     */
    public FCMIDServiceImpl()
    {
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
    }

    @Override
    public void onTokenRefresh()
    {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // If no token is available yet, concatenation logs it as the text "null".
        EvroDexLogger.info(EvroDexLogTags.FCM_ID_SERVICE, "Refreshed token: " + refreshedToken);

        // update local settings
        updateLocalFCMID(refreshedToken);
        // Before the first login there are no settings to send; the enrollment carries the token then.
        if (localCacheService.isLoggedIn())
            updateDeviceSettings();
    }

    /**
     * Sends the cached settings to the server for this device's serial number, so a refreshed token
     * reaches it.
     */
    private void updateDeviceSettings()
    {
        // This object is passed as the listener, so the outcome of the upload comes back through
        // the ServiceResponse callbacks below.
        deviceSettingService.updateDeviceSettings(localCacheService.getDeviceSerialNumber(), localCacheService.getSettingsContent(), this);
    }

    private void updateLocalFCMID(String refreshedToken)
    {
        // The cached settings are reused so that their other fields survive the update; a new
        // SettingsContent is built only when nothing is cached, and it then holds just the push
        // id.
        SettingsContent settingsContent = localCacheService.getSettingsContent();
        if (settingsContent == null)
            settingsContent = new SettingsContent();

        settingsContent.setPushId(refreshedToken);
        localCacheService.updateSettingsContent(settingsContent);
    }

    @Override
    public void success(Object originatingCall, int requestId, Content response)
    {
        EvroDexLogger.info(EvroDexLogTags.FCM_ID_SERVICE, "onSuccess");
    }

    @Override
    public void success(int requestId, Content response)
    {
        // Only the settings-update request id gets its own log line; any other id falls back to
        // the generic message.
        if (requestId == ConstantValues.UPDATE_SETTINGS_REQUEST_ID)
        {
            EvroDexLogger.info(EvroDexLogTags.FCM_ID_SERVICE, "Device settings updated");
        }
        else
        {
            EvroDexLogger.info(EvroDexLogTags.FCM_ID_SERVICE, "onSuccess");
        }
    }

    @Override
    public void success(int requestId, List<? extends Content> response)
    {
        EvroDexLogger.info(EvroDexLogTags.FCM_ID_SERVICE, "onSuccess");
    }

    @Override
    public void retry(Object originatingCall, int requestId)
    {
        EvroDexLogger.error(EvroDexLogTags.FCM_ID_SERVICE, "onRetry");
    }

    @Override
    public void error(Object originatingCall, EvroDexError error, int requestId)
    {
        EvroDexLogger.error(EvroDexLogTags.FCM_ID_SERVICE, error.getMessage());
    }

    @Override
    public void authenticationError(EvroDexError error, int requestId)
    {
        EvroDexLogger.error(EvroDexLogTags.FCM_ID_SERVICE, error.getMessage());
    }

    @Override
    public void internetConnectionError(EvroDexError error, int requestId)
    {
        EvroDexLogger.error(EvroDexLogTags.FCM_ID_SERVICE, error.getMessage());
    }
}
