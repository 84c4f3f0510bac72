/*
 * Runs three requests in order (authenticate, enroll, install), and each waits for its own request
 * id before the next one starts. Every success callback records its request code in done, while
 * every error and retry callback throws an AssertionError, so any failing step fails the calling
 * test. Tests call setUp() to reach an installed device, then make their own requests with a new
 * instance and wait for them with await().
 */
package com.evrodex.browser;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.impl.AuthenticationServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Logs in, enrolls and installs the device (store 1, product 1) on the stand-in through the app's
 * services, as the login chain and the installation wizard do.
 */
public class InstalledDevice implements ServiceResponse {

    /**
     * Cached as the device serial and sent with enrollment; tests use it to look up this device on
     * the server.
     */
    public static final String SERIAL = "SN-TEST-1";

    /**
     * Holds the code of the latest success only; a later success overwrites it, so await matches
     * on exactly one id.
     */
    private int done = -1;

    public static void setUp() throws Exception {
        final InstalledDevice device = new InstalledDevice();
        PreferenceHelper preferenceHelper = new PreferenceHelper(ApplicationLoader.getInstance());
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(preferenceHelper);
        new AuthenticationServiceImpl(preferenceHelper, new RESTRequestImpl(), cache)
                .authenticate(StubServerRule.EMAIL, StubServerRule.PASSWORD, device);
        // Pumps the main looper until the authenticate success arrives, so the login result is in
        // place before the next step.
        device.await(ConstantValues.AUTHENTICATE_USER_REQUEST_ID);
        // The password is cached so the stored credentials are there for a later token renewal.
        cache.saveLoginCredentials(StubServerRule.PASSWORD);
        cache.setDeviceSerialNumber(SERIAL);
        new DeviceSettingServiceImpl(new RESTRequestImpl(), cache)
                .enrollDevice(SERIAL, StubServerRule.EMAIL, FirebaseInstanceId.getInstance().getToken(), device);
        device.await(ConstantValues.ENROLL_DEVICE_REQUEST_ID);
        new InstallationServiceImpl(new RESTRequestImpl(), cache).installDevice("1", "1", device);
        device.await(ConstantValues.INSTALL_DEVICE_REQUEST_ID);
    }

    void await(final int requestId) throws Exception {
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done == requestId;
            }
        });
    }

    @Override
    public void success(int requestCode, Content content) {
        done = requestCode;
    }

    @Override
    public void success(int requestCode, List<? extends Content> contentList) {
        done = requestCode;
    }

    @Override
    public void success(Object context, int requestCode, Content content) {
        done = requestCode;
    }

    @Override
    public void error(Object context, EvroDexError error, int requestCode) {
        // These callbacks run on the main looper that waitFor is pumping, so the AssertionError
        // ends the waiting test.
        throw new AssertionError(error.getMessage());
    }

    @Override
    public void retry(Object context, int requestCode) {
        // A retry is not expected here and fails the step like an error.
        throw new AssertionError("retry " + requestCode);
    }

    @Override
    public void internetConnectionError(EvroDexError error, int requestCode) {
        throw new AssertionError(error.getMessage());
    }

    @Override
    public void authenticationError(EvroDexError error, int requestCode) {
        throw new AssertionError(error.getMessage());
    }
}
