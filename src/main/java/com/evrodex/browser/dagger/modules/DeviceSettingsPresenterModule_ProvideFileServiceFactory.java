/*
 * Wraps DeviceSettingsPresenterModule.provideFileService() in a Dagger Factory so a component can
 * request FileService instances on demand.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.FileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideFileServiceFactory implements Factory<FileService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideFileServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FileService get() {  
    // Returns a new FileServiceImpl on every call and remembers nothing between calls; the null
    // check turns a null return into NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFileService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideFileServiceFactory(module);
  }
}
