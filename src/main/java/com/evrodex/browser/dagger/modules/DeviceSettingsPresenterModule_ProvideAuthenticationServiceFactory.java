/*
 * Adapts DeviceSettingsPresenterModule.provideAuthenticationService() to Dagger's Factory
 * interface: create() wraps a module, and each get() calls that method again.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final DeviceSettingsPresenterModule module;

  public DeviceSettingsPresenterModule_ProvideAuthenticationServiceFactory(DeviceSettingsPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthenticationService get() {  
    // Nothing is cached here: every get() builds a new AuthenticationServiceImpl, and a null
    // result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAuthenticationService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationService> create(DeviceSettingsPresenterModule module) {  
    return new DeviceSettingsPresenterModule_ProvideAuthenticationServiceFactory(module);
  }
}
