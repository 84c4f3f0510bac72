/*
 * Holds the process-wide Dagger components and the Volley request queue, all reached through
 * static getters. onCreate stores the instance; each component getter then builds its component on
 * first call, handing that instance to the presenter module's constructor, so no getter may run
 * before onCreate. The request queue is also created on first use and reused for every later
 * request.
 */
package com.evrodex.browser.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evrodex.browser.dagger.components.DaggerDeviceSettingsComponent;
import com.evrodex.browser.dagger.components.DaggerInstallationComponent;
import com.evrodex.browser.dagger.components.DaggerLoginComponent;
import com.evrodex.browser.dagger.components.DeviceSettingsComponent;
import com.evrodex.browser.dagger.components.InstallationComponent;
import com.evrodex.browser.dagger.components.LoginComponent;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule;
import com.evrodex.browser.dagger.modules.InstallationPresenterModule;
import com.evrodex.browser.dagger.modules.LoginPresenterModule;

/**
 * The application: holds the Dagger components and the one Volley request queue. Components are
 * built on first use, because the modules' constructors create RESTRequestImpl, which injects
 * itself from the installation component.
 */
public class ApplicationLoader extends Application {

    private static ApplicationLoader instance;
    private static LoginComponent loginComponent;
    private static DeviceSettingsComponent deviceSettingsComponent;
    private static InstallationComponent installationComponent;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each component getter passes this static instance to its module constructor, so it must
        // be set before any getter runs.
        instance = this;
        // Clearing the cached components makes each getter rebuild its component on next use,
        // against the instance set above.
        loginComponent = null;
        deviceSettingsComponent = null;
        installationComponent = null;
    }

    public static ApplicationLoader getInstance() {
        return instance;
    }

    public static LoginComponent getLoginComponent() {
        // The component is built once and then cached. Later calls return the same object until
        // onCreate clears it.
        if (loginComponent == null) {
            loginComponent = DaggerLoginComponent.builder()
                    .loginPresenterModule(new LoginPresenterModule(instance)).build();
        }
        return loginComponent;
    }

    public static DeviceSettingsComponent getDeviceSettingsComponent() {
        if (deviceSettingsComponent == null) {
            deviceSettingsComponent = DaggerDeviceSettingsComponent.builder()
                    .deviceSettingsPresenterModule(new DeviceSettingsPresenterModule(instance)).build();
        }
        return deviceSettingsComponent;
    }

    public static InstallationComponent getInstallationComponent() {
        if (installationComponent == null) {
            installationComponent = DaggerInstallationComponent.builder()
                    .installationPresenterModule(new InstallationPresenterModule(instance)).build();
        }
        return installationComponent;
    }

    /**
     * The tag lets every request that shares it be cancelled together through the queue's
     * cancelAll. The queue is built from the application context on the first call, and later
     * calls reuse it.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
