/*
 * Supplies the services for DeviceSettingsComponent. The constructor builds one RESTRequest, one
 * PreferenceHelper and one LocalCacheService. The provide methods either return those same objects
 * or pass them into the service implementations they create, so the device setting, installation
 * and authentication services all share one request object and one cache. Services that take no
 * dependencies are created with no arguments.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.service.impl.AuthenticationServiceImpl;
import com.evrodex.browser.service.impl.ConnectionServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.service.impl.TemplateServiceImpl;
import com.evrodex.browser.service.impl.VideoServiceImpl;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DeviceSettingsPresenterModule {
    /**
     * Must be non-null, since the constructor calls getApplicationContext() on it.
     */
    private final ApplicationLoader application;
    private RESTRequest restRequest;
    private PreferenceHelper helper;
    private LocalCacheService localCacheService;

    public DeviceSettingsPresenterModule(ApplicationLoader application) {
        this.application = application;
        restRequest = new RESTRequestImpl();
        // The helper has to exist before the cache service below, which is built from it.
        helper = new PreferenceHelper(application.getApplicationContext());
        localCacheService = new LocalCacheServiceImpl(helper);
    }

    @Provides
    @Singleton
    PreferenceHelper providePreferenceHelper() {
        return helper;
    }

    @Provides
    @Singleton
    LocalCacheService provideLocalCacheService() {
        return localCacheService;
    }

    @Provides
    @Singleton
    DeviceSettingService provideDeviceSettingService() {
        // Builds a new instance on each call; the component's @Singleton scope limits it to one,
        // and the request and cache passed in are always the shared ones.
        return new DeviceSettingServiceImpl(restRequest, localCacheService);
    }

    @Provides
    @Singleton
    InstallationService provideInstallationService() {
        return new InstallationServiceImpl(restRequest, localCacheService);
    }

    @Provides
    @Singleton
    ConnectionService provideConnectionService() {
        return new ConnectionServiceImpl();
    }

    @Provides
    @Singleton
    AuthenticationService provideAuthenticationService() {
        // Receives the same helper, request and cache objects as the other services, so it shares
        // whatever state those objects hold.
        return new AuthenticationServiceImpl(helper, restRequest, localCacheService);
    }

    @Provides
    @Singleton
    VideoService provideVideoService() {
        return new VideoServiceImpl();
    }

    @Provides
    @Singleton
    TemplateService provideTemplateService() {
        return new TemplateServiceImpl();
    }

    @Provides
    @Singleton
    FileService provideFileService() {
        return new FileServiceImpl();
    }

}
