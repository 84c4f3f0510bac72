/*
 * Fills the two service fields of an UpdateDeviceSettingsCommand from providers given at
 * construction: create builds the injector, and injectMembers is then called on each command that
 * needs its services. Each provider is asked for a value on every injection, so whether commands
 * share one service instance depends on the providers passed in.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateDeviceSettingsCommand_MembersInjector implements MembersInjector<UpdateDeviceSettingsCommand> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  public UpdateDeviceSettingsCommand_MembersInjector(Provider<LocalCacheService> localCacheServiceProvider, Provider<DeviceSettingService> deviceSettingServiceProvider) {  
    // With assertions enabled, a null provider is rejected here; with them disabled, it only fails
    // on the first injection.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
  }

  public static MembersInjector<UpdateDeviceSettingsCommand> create(Provider<LocalCacheService> localCacheServiceProvider, Provider<DeviceSettingService> deviceSettingServiceProvider) {  
      return new UpdateDeviceSettingsCommand_MembersInjector(localCacheServiceProvider, deviceSettingServiceProvider);
  }

  @Override
  public void injectMembers(UpdateDeviceSettingsCommand instance) {  
    // Rejects a null command with an explicit message before either field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  /**
   * Static form that fills only the local cache field, needs no injector instance and does no null
   * check on the command.
   */
  public static void injectLocalCacheService(UpdateDeviceSettingsCommand instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectDeviceSettingService(UpdateDeviceSettingsCommand instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }
}
