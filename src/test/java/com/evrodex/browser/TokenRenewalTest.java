package com.evrodex.browser;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.utility.ConstantValues;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aRefusedTokenIsRenewedWithTheStoredCredentialsAndTheSettingsFetchedAgain() throws Exception {
        InstalledDevice.setUp();
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(ApplicationLoader.getInstance());
        cache.saveString(ConstantValues.KEY_AUTH_TOKEN, "expired");
        InstalledDevice device = new InstalledDevice();
        new DeviceSettingServiceImpl(new RESTRequestImpl(), cache).getDeviceSettings(InstalledDevice.SERIAL, device);
        device.await(3);
        assertNotEquals("expired", cache.getString(ConstantValues.KEY_AUTH_TOKEN));
    }
}
