/*
 * Gives Dagger access to the module's PreferenceHelper through a Factory.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.utility.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvidePreferenceHelperFactory implements Factory<PreferenceHelper> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvidePreferenceHelperFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceHelper get() {  
    // Returns the single helper the module created at construction, the same one its cache service
    // was built from, so every get() yields one shared object; a null return would raise
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePreferenceHelper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceHelper> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvidePreferenceHelperFactory(module);
  }
}
