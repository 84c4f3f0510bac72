/*
 * Fills the five @Inject service fields of a DeviceSettingsPresenter from Dagger providers. The
 * presenter's constructor asks the device settings component to inject it, and an injector like
 * this one writes the fields through injectMembers. Each static inject method writes a single
 * field. Every injection calls get on the providers again, so the services received depend on how
 * each provider is bound.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsPresenter_MembersInjector
    implements MembersInjector<DeviceSettingsPresenter> {
  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  private final Provider<InstallationService> installationServiceProvider;

  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ConnectionService> connectionServiceProvider;

  /**
   * The argument order differs from the presenter's field declaration order; each parameter has a
   * distinct Provider type, so a swapped argument fails to compile.
   */
  public DeviceSettingsPresenter_MembersInjector(
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConnectionService> connectionServiceProvider) {
    // These assertions apply only when enabled at runtime; otherwise a null provider fails later,
    // in get.
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
    assert installationServiceProvider != null;
    this.installationServiceProvider = installationServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert authenticationServiceProvider != null;
    this.authenticationServiceProvider = authenticationServiceProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
  }

  /**
   * Static equivalent of the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<DeviceSettingsPresenter> create(
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConnectionService> connectionServiceProvider) {
    return new DeviceSettingsPresenter_MembersInjector(
        deviceSettingServiceProvider,
        installationServiceProvider,
        localCacheServiceProvider,
        authenticationServiceProvider,
        connectionServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsPresenter instance) {
    // A null presenter is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this fixed order. If a provider's get throws, the fields already
    // written stay set and the later ones remain unset.
    instance.deviceSettingService = deviceSettingServiceProvider.get();
    instance.installationService = installationServiceProvider.get();
    // The presenter's constructor runs this injection, so a setLocalCacheService call made after
    // construction overrides the value written here.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.authenticationService = authenticationServiceProvider.get();
    instance.connectionService = connectionServiceProvider.get();
  }

  /**
   * Each single-field setter skips the explicit null check, so a null presenter throws when the
   * field is written.
   */
  public static void injectDeviceSettingService(
      DeviceSettingsPresenter instance,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectInstallationService(
      DeviceSettingsPresenter instance,
      Provider<InstallationService> installationServiceProvider) {
    instance.installationService = installationServiceProvider.get();
  }

  /**
   * Writes the same field as the presenter's setLocalCacheService; whichever runs last decides
   * which cache service later requests use.
   */
  public static void injectLocalCacheService(
      DeviceSettingsPresenter instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectAuthenticationService(
      DeviceSettingsPresenter instance,
      Provider<AuthenticationService> authenticationServiceProvider) {
    instance.authenticationService = authenticationServiceProvider.get();
  }

  public static void injectConnectionService(
      DeviceSettingsPresenter instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }
}
