/*
 * Supplies a DeviceSettingService by asking the held LoginPresenterModule for one on each get()
 * call and rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.DeviceSettingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideDeviceSettingServiceFactory
  implements Factory<DeviceSettingService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideDeviceSettingServiceFactory(LoginPresenterModule module)
  {
    // This check runs only with assertions enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public DeviceSettingService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideDeviceSettingService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<DeviceSettingService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideDeviceSettingServiceFactory(module);
  }
}
