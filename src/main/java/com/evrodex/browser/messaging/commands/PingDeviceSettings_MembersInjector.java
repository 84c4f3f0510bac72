/*
 * Fills the localCacheService and deviceSettingService fields of a PingDeviceSettings from
 * javax.inject Providers and calls get() on each provider at every injection. injectMembers sets
 * both fields and throws NullPointerException for a null target. The static helpers each set one
 * field from a provider given as an argument.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PingDeviceSettings_MembersInjector implements MembersInjector<PingDeviceSettings> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  public PingDeviceSettings_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    // With assertions disabled these checks are skipped, and a null provider is noticed only when
    // get() is first called on it.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
  }

  public static MembersInjector<PingDeviceSettings> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    return new PingDeviceSettings_MembersInjector(localCacheServiceProvider, deviceSettingServiceProvider);
  }

  @Override
  public void injectMembers(PingDeviceSettings instance) {
    // injectMembers overwrites both fields even if initCommand has already set them, so whichever
    // call runs last decides the services.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectLocalCacheService(
      PingDeviceSettings instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectDeviceSettingService(
      PingDeviceSettings instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }
}
