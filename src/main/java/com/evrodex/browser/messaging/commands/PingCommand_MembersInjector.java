/*
 * Fills the two package-visible service fields of a PingCommand from javax.inject Providers and
 * calls get() on each provider at every injection. injectMembers sets both fields and rejects a
 * null instance. The two static methods each set one field from a provider passed in directly. The
 * fields must stay non-private and in this package for these assignments to compile.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PingCommand_MembersInjector implements MembersInjector<PingCommand> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  public PingCommand_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    // These checks run only when assertions are enabled; without them a null provider is accepted
    // here and first fails when get() is called on it.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
  }

  public static MembersInjector<PingCommand> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    return new PingCommand_MembersInjector(localCacheServiceProvider, deviceSettingServiceProvider);
  }

  @Override
  public void injectMembers(PingCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectLocalCacheService(
      PingCommand instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectDeviceSettingService(
      PingCommand instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }
}
