/*
 * Supplies InstallationComponent with its request, installation, preference and cache services.
 * The constructor builds one PreferenceHelper and a LocalCacheService over it.
 * provideLocalCacheService() returns that cache, and the module passes it into every
 * InstallationService it builds. Each other provide method constructs a new object on every call.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class InstallationPresenterModule {
    private final ApplicationLoader application;
    private PreferenceHelper helper;
    private LocalCacheService localCacheService;

    public InstallationPresenterModule(ApplicationLoader application) {
        this.application = application;
        // application must be non-null, since its context is read here; the helper is created
        // before the cache service that needs it.
        helper = new PreferenceHelper(application.getApplicationContext());
        localCacheService = new LocalCacheServiceImpl(helper);
    }

    @Provides
    @Singleton
    RESTRequest provideRESTRequest() {
        return new RESTRequestImpl();
    }

    @Provides
    @Singleton
    InstallationService provideInstallationService() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(application.getApplicationContext());
        RESTRequest restRequest =new RESTRequestImpl();
        // Each call uses its own new RESTRequestImpl but the module's shared cache.
        return new InstallationServiceImpl(restRequest, localCacheService);
    }

    @Provides
    @Singleton
    PreferenceHelper providePreferenceHelper() {
        return new PreferenceHelper(application.getApplicationContext());
    }

    @Provides
    @Singleton
    LocalCacheService provideLocalCacheService() {
        return localCacheService;
    }

}
