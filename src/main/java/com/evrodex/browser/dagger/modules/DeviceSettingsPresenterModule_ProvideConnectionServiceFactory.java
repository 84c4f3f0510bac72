/*
 * Exposes DeviceSettingsPresenterModule.provideConnectionService() as a Dagger Factory; the static
 * create() simply calls the constructor.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.ConnectionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideConnectionServiceFactory implements Factory<ConnectionService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideConnectionServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectionService get() {  
    // Each call returns a fresh ConnectionServiceImpl, so any single-instance behaviour must come
    // from whatever wraps this factory; a null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideConnectionService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideConnectionServiceFactory(module);
  }
}
