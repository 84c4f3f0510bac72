/*
 * Turns DeviceSettingsPresenterModule.provideVideoService() into a Dagger Factory of VideoService.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.VideoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideVideoServiceFactory implements Factory<VideoService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideVideoServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoService get() {  
    // A fresh VideoServiceImpl comes back from each get(), so sharing one instance is left to
    // whatever wraps this factory; null would throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideVideoService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideVideoServiceFactory(module);
  }
}
