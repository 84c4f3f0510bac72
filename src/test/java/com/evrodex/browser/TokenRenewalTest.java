/*
 * Tests the settings fetch when the server refuses the auth token. The first test plants an
 * invalid token and checks that the fetch still succeeds and leaves a different token cached. The
 * second checks which error is reported when the renewed token is refused as well, and when the
 * renewal cannot connect at all. Both tests start from an installed device, so the login
 * credentials are already cached.
 */
package com.evrodex.browser;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.utility.ConstantValues;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aRefusedTokenIsRenewedWithTheStoredCredentialsAndTheSettingsFetchedAgain() throws Exception {
        InstalledDevice.setUp();
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(ApplicationLoader.getInstance());
        // Overwrites the token saved at login, so the server refuses the first request.
        cache.saveString(ConstantValues.KEY_AUTH_TOKEN, "expired");
        InstalledDevice device = new InstalledDevice();
        new DeviceSettingServiceImpl(new RESTRequestImpl(), cache).getDeviceSettings(InstalledDevice.SERIAL, device);
        // await fails on any error callback, so getting past it means the fetch succeeded after
        // renewal.
        device.await(ConstantValues.GET_SETTINGS_REQUEST_ID);
        assertNotEquals("expired", cache.getString(ConstantValues.KEY_AUTH_TOKEN));
    }

    @Test
    public void aFetchStillRefusedAfterRenewalOrWhoseRenewalFailsEndsInAnError() throws Exception {
        InstalledDevice.setUp();
        final EvroDexError[] failure = new EvroDexError[1];
        // These two overrides record the error instead of throwing as InstalledDevice does, so the
        // test can inspect it.
        InstalledDevice device = new InstalledDevice() {
            @Override
            public void error(Object context, EvroDexError error, int requestCode) {
                failure[0] = error;
            }

            @Override
            public void internetConnectionError(EvroDexError error, int requestCode) {
                failure[0] = error;
            }
        };
        DeviceSettingServiceImpl service = new DeviceSettingServiceImpl(new RESTRequestImpl(),
                new LocalCacheServiceImpl(ApplicationLoader.getInstance()));

        // The device's rights are revoked, so the renewed token is refused as well.
        stub.server.refuseTokens = true;
        // Both the first request and the retry with the renewed token are refused, and the caller
        // gets the generic error.
        service.getDeviceSettings(InstalledDevice.SERIAL, device);
        StubServerRule.waitFor(() -> failure[0] != null);
        assertEquals("Unexpected Error Occurred", failure[0].getMessage());

        // The user-management server cannot be reached to renew the token.
        failure[0] = null;
        // Nothing listens on port 1 of the loopback, so the renewal cannot connect; the rule sets
        // this property again before the next test.
        System.setProperty("evrodex.url.usermgmt", "http://127.0.0.1:1/api/user/authenticate");
        service.getDeviceSettings(InstalledDevice.SERIAL, device);
        StubServerRule.waitFor(() -> failure[0] != null);
        // A failed connection is reported with the no-connection message, not the generic one.
        assertEquals("There is no Internet Connection.  Unable to process request", failure[0].getMessage());
    }
}
