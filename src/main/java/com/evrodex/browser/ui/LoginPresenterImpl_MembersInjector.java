/*
 * Fills the eight injected service fields of a LoginPresenterImpl from stored providers,
 * implementing Dagger's MembersInjector. Providers are fixed at construction. injectMembers and
 * each static single-field method ask a provider for a value at call time, so whether presenters
 * share a service object depends on how each provider is scoped. No field assignment depends on
 * another, so their order carries no meaning.
 */
package com.evrodex.browser.ui;

import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.CommonUtilService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.GCMService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterImpl_MembersInjector implements MembersInjector<LoginPresenterImpl> {
  /**
   * One provider per injected field of LoginPresenterImpl, matched by type; those fields must be
   * visible from this package for the assignments below to compile.
   */
  private final Provider<LocalCacheService> localCacheServiceProvider;
  private final Provider<CommonUtilService> commonUtilServiceProvider;
  private final Provider<ConnectionService> connectionServiceProvider;
  private final Provider<GCMService> gcmServiceProvider;
  private final Provider<InstallationService> installationServiceProvider;
  private final Provider<DeviceSettingService> deviceSettingServiceProvider;
  private final Provider<AuthenticationService> authenticationServiceProvider;
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public LoginPresenterImpl_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<CommonUtilService> commonUtilServiceProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<GCMService> gcmServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at its first get() inside injectMembers or a single-field method.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert commonUtilServiceProvider != null;
    this.commonUtilServiceProvider = commonUtilServiceProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert gcmServiceProvider != null;
    this.gcmServiceProvider = gcmServiceProvider;
    assert installationServiceProvider != null;
    this.installationServiceProvider = installationServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
    assert authenticationServiceProvider != null;
    this.authenticationServiceProvider = authenticationServiceProvider;
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order; every parameter has a distinct
   * type, so a swapped argument fails to compile.
   */
  public static MembersInjector<LoginPresenterImpl> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<CommonUtilService> commonUtilServiceProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<GCMService> gcmServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new LoginPresenterImpl_MembersInjector(
        localCacheServiceProvider,
        commonUtilServiceProvider,
        connectionServiceProvider,
        gcmServiceProvider,
        installationServiceProvider,
        deviceSettingServiceProvider,
        authenticationServiceProvider,
        preferenceHelperProvider);
  }

  @Override
  public void injectMembers(LoginPresenterImpl instance) {
    // Rejects a null presenter before any provider is asked, so a failed call consumes no provider
    // values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All eight fields are overwritten, including any set earlier through setLocalCache or
    // setInstallationService on the presenter.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.commonUtilService = commonUtilServiceProvider.get();
    instance.connectionService = connectionServiceProvider.get();
    instance.gcmService = gcmServiceProvider.get();
    instance.installationService = installationServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
    instance.authenticationService = authenticationServiceProvider.get();
    instance.preferenceHelper = preferenceHelperProvider.get();
  }

  /**
   * Single-field variants: each sets one field and skips the null check, so a null presenter
   * throws on the assignment itself.
   */
  public static void injectLocalCacheService(
      LoginPresenterImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectCommonUtilService(
      LoginPresenterImpl instance, Provider<CommonUtilService> commonUtilServiceProvider) {
    instance.commonUtilService = commonUtilServiceProvider.get();
  }

  public static void injectConnectionService(
      LoginPresenterImpl instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectGcmService(
      LoginPresenterImpl instance, Provider<GCMService> gcmServiceProvider) {
    instance.gcmService = gcmServiceProvider.get();
  }

  public static void injectInstallationService(
      LoginPresenterImpl instance,
      Provider<InstallationService> installationServiceProvider) {
    instance.installationService = installationServiceProvider.get();
  }

  public static void injectDeviceSettingService(
      LoginPresenterImpl instance,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectAuthenticationService(
      LoginPresenterImpl instance,
      Provider<AuthenticationService> authenticationServiceProvider) {
    instance.authenticationService = authenticationServiceProvider.get();
  }

  /**
   * Like the other single-field methods, it calls get() afresh, so calling it twice may store two
   * different objects, depending on the provider's scope.
   */
  public static void injectPreferenceHelper(
      LoginPresenterImpl instance, Provider<PreferenceHelper> preferenceHelperProvider) {
    instance.preferenceHelper = preferenceHelperProvider.get();
  }
}
