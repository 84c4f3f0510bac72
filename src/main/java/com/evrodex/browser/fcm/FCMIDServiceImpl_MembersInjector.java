/*
 * Dagger members injector that fills FCMIDServiceImpl's two @Inject fields from the providers it
 * holds. injectMembers calls get() on each provider and assigns the local cache service first,
 * then the device-setting service. The static inject methods set one field at a time. The
 * constructor's asserts check for null providers only when Java assertions are enabled.
 */
package com.evrodex.browser.fcm;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMIDServiceImpl_MembersInjector
    implements MembersInjector<FCMIDServiceImpl> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  public FCMIDServiceImpl_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
  }

  public static MembersInjector<FCMIDServiceImpl> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    return new FCMIDServiceImpl_MembersInjector(
        localCacheServiceProvider, deviceSettingServiceProvider);
  }

  @Override
  public void injectMembers(FCMIDServiceImpl instance) {
    // A null target fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The service's fields are package-private, which is why this injector has to sit in the same
    // package.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectLocalCacheService(
      FCMIDServiceImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectDeviceSettingService(
      FCMIDServiceImpl instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }
}
