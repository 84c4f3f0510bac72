/*
 * Serves the module's LocalCacheService through Dagger's Factory interface.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.LocalCacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideLocalCacheServiceFactory implements Factory<LocalCacheService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideLocalCacheServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalCacheService get() {  
    // Repeated get() calls return the same object, because the module hands out the instance it
    // built in its constructor; a null would throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLocalCacheService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalCacheService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideLocalCacheServiceFactory(module);
  }
}
