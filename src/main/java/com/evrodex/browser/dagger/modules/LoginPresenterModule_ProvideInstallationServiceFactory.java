/*
 * Supplies an InstallationService by calling the held LoginPresenterModule's
 * provideInstallationService on each get() and rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.InstallationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideInstallationServiceFactory
  implements Factory<InstallationService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideInstallationServiceFactory(LoginPresenterModule module)
  {
    // This check runs only with assertions enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public InstallationService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideInstallationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<InstallationService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideInstallationServiceFactory(module);
  }
}
