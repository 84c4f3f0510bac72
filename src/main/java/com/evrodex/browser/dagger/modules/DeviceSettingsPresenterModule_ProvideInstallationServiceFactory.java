/*
 * Bridges DeviceSettingsPresenterModule.provideInstallationService() to Dagger's Factory, holding
 * the module passed to create().
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.InstallationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideInstallationServiceFactory implements Factory<InstallationService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideInstallationServiceFactory(DeviceSettingsPresenterModule module) {  
    // The assert runs only when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public InstallationService get() {  
    // Each get() makes a new InstallationServiceImpl over the module's shared request and cache,
    // and a null result throws.
    return Preconditions.checkNotNull(
        module.provideInstallationService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallationService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideInstallationServiceFactory(module);
  }
}
