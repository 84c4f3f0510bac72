/*
 * Builds the login screen's service graph from one application. The constructor creates one
 * RESTRequest, one PreferenceHelper for the application context, and one LocalCacheService backed
 * by that helper. The @Provides methods either return these shared objects or wrap them in newly
 * built services. The services that take no arguments are new on each call, and @Singleton tells a
 * singleton-scoped component to keep the first result it gets.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.CommonUtilService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.GCMService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.impl.AuthenticationServiceImpl;
import com.evrodex.browser.service.impl.CommonUtilServiceImpl;
import com.evrodex.browser.service.impl.ConnectionServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.GCMServiceImpl;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LoginPresenterModule
{
  /**
   * Created once in the constructor and passed to the authentication and device-setting services.
   */
  private RESTRequest restRequest;
  
  private PreferenceHelper preferenceHelper;
  
  private LocalCacheService localCacheService;
  
  private final ApplicationLoader application;
  
  /**
   * The helper must be assigned before the cache service is built, because LocalCacheServiceImpl
   * is constructed from it.
   */
  public LoginPresenterModule(ApplicationLoader application)
  {
    this.application = application;
    this.restRequest = new RESTRequestImpl();
    this.preferenceHelper = new PreferenceHelper(application.getApplicationContext());
    this.localCacheService = new LocalCacheServiceImpl(this.preferenceHelper);
    
  }
  
  @Provides
  @Singleton
  CommonUtilService provideCommonUtilService()
  {
    return new CommonUtilServiceImpl();
  }
  
  @Provides
  @Singleton
  GCMService provideGCMService()
  {
    return new GCMServiceImpl();
  }
  
  @Provides
  @Singleton
  InstallationService provideInstallationService()
  {
    PreferenceHelper preferenceHelper = new PreferenceHelper(application.getApplicationContext());
    RESTRequest restRequest = new RESTRequestImpl();
    
   // Gets a fresh RESTRequestImpl instead of the module's restRequest field, but shares the
   // module's localCacheService.
   return new InstallationServiceImpl(restRequest, localCacheService);
  }
  
  @Provides
  @Singleton
  ConnectionService provideConnectionService()
  {
    return new ConnectionServiceImpl();
  }
  
  @Provides
  @Singleton
  LocalCacheService provideLocalCacheService(){
    
    // Returns the constructor's instance on every call, so all consumers share one cache even
    // without scoping.
    return localCacheService;
  }
  
  @Provides
  @Singleton
  AuthenticationService provideAuthenticationService(){
    // Shares the module's helper, request and cache objects with the device-setting service and
    // any other consumers.
    return new AuthenticationServiceImpl(preferenceHelper,restRequest,localCacheService);
  }
  
  @Provides
  @Singleton
  DeviceSettingService provideDeviceSettingService(){
    return new DeviceSettingServiceImpl(restRequest,localCacheService);
  }
  
  @Provides
  @Singleton
  PreferenceHelper providePreferenceHelper(){
    return preferenceHelper;
  }
 
}
