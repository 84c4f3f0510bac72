/*
 * Lets Dagger obtain a DeviceSettingService by calling
 * DeviceSettingsPresenterModule.provideDeviceSettingService() through the Factory interface.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.DeviceSettingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideDeviceSettingServiceFactory implements Factory<DeviceSettingService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideDeviceSettingServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceSettingService get() {  
    // Each get() constructs a new DeviceSettingServiceImpl, though all of them share the module's
    // one request object and cache; a null result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeviceSettingService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceSettingService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideDeviceSettingServiceFactory(module);
  }
}
