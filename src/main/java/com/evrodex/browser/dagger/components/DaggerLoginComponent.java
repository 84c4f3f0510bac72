/*
 * Builds the object graph for the login screen. A Builder collects a LoginPresenterModule, build()
 * checks that it was set and constructs the component, and initialize() wraps each module factory
 * in a caching provider. The two inject methods then fill the fields of a LoginActivity or a
 * LoginPresenterImpl from those provider fields. Both injectors read the same providers, so one
 * component gives the activity and the presenter the same ConnectionService, PreferenceHelper and
 * LocalCacheService instances.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.dagger.modules.LoginPresenterModule;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideAuthenticationServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideCommonUtilServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideConnectionServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideDeviceSettingServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideGCMServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideInstallationServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvideLocalCacheServiceFactory;
import com.evrodex.browser.dagger.modules.LoginPresenterModule_ProvidePreferenceHelperFactory;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.CommonUtilService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.GCMService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.ui.LoginActivity_MembersInjector;
import com.evrodex.browser.ui.LoginPresenterImpl;
import com.evrodex.browser.ui.LoginPresenterImpl_MembersInjector;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<ConnectionService> provideConnectionServiceProvider;

  private Provider<PreferenceHelper> providePreferenceHelperProvider;

  private Provider<LocalCacheService> provideLocalCacheServiceProvider;

  /**
   * Created in initialize() only after the three providers it is given, because it receives their
   * current values and would get null for any provider not yet assigned.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<CommonUtilService> provideCommonUtilServiceProvider;

  private Provider<GCMService> provideGCMServiceProvider;

  private Provider<InstallationService> provideInstallationServiceProvider;

  private Provider<DeviceSettingService> provideDeviceSettingServiceProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private MembersInjector<LoginPresenterImpl> loginPresenterImplMembersInjector;

  /**
   * Private, so the only way in is Builder.build(), which has already rejected a missing module;
   * the assert runs only when assertions are enabled.
   */
  private DaggerLoginComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each members injector is created after every provider field it is passed.
   * A later assignment would leave that injector holding null.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck.provider makes the factory lazy and single-instance: the module method runs on
    // the first get() only, under a lock, and later calls return the cached object.
    this.provideConnectionServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideConnectionServiceFactory.create(builder.loginPresenterModule));
    this.providePreferenceHelperProvider = DoubleCheck.provider(LoginPresenterModule_ProvidePreferenceHelperFactory.create(builder.loginPresenterModule));
    this.provideLocalCacheServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideLocalCacheServiceFactory.create(builder.loginPresenterModule));
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideConnectionServiceProvider, providePreferenceHelperProvider, provideLocalCacheServiceProvider);
    this.provideCommonUtilServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideCommonUtilServiceFactory.create(builder.loginPresenterModule));
    this.provideGCMServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideGCMServiceFactory.create(builder.loginPresenterModule));
    this.provideInstallationServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideInstallationServiceFactory.create(builder.loginPresenterModule));
    this.provideDeviceSettingServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideDeviceSettingServiceFactory.create(builder.loginPresenterModule));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(LoginPresenterModule_ProvideAuthenticationServiceFactory.create(builder.loginPresenterModule));
    // Of its eight providers, three are the same objects the activity injector got, so both
    // targets share those instances.
    this.loginPresenterImplMembersInjector = LoginPresenterImpl_MembersInjector.create(provideLocalCacheServiceProvider, provideCommonUtilServiceProvider, provideConnectionServiceProvider, provideGCMServiceProvider, provideInstallationServiceProvider, provideDeviceSettingServiceProvider, provideAuthenticationServiceProvider, providePreferenceHelperProvider);
  }

  @Override
  public void inject(LoginActivity target) {
    // Assigns the target's fields from the cached providers; injecting the same target again
    // assigns the same instances, not new ones.
    loginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoginPresenterImpl target) {
    loginPresenterImplMembersInjector.injectMembers(target);
  }

  /**
   * Holds the one module the component needs; each build() call creates an independent component
   * with its own set of cached services.
   */
  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;
  
    private Builder() {
    }
  
    public LoginComponent build() {
      // Fails at once with IllegalStateException naming the module class, so a null never reaches
      // the factories.
      if (loginPresenterModule == null) {
        throw new IllegalStateException(LoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  
    public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
      // A null module throws NullPointerException here; calling this twice keeps only the last
      // module.
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }
  }
}
