/*
 * Wraps DeviceSettingsPresenterModule.provideTemplateService() as a Dagger Factory, created
 * through the static create().
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.TemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideTemplateServiceFactory implements Factory<TemplateService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideTemplateServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TemplateService get() {  
    // Every call constructs a new TemplateServiceImpl with no arguments and caches nothing; a null
    // from the module is reported as NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideTemplateService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TemplateService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideTemplateServiceFactory(module);
  }
}
