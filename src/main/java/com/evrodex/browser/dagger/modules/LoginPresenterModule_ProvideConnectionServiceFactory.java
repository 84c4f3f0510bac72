/*
 * Supplies a ConnectionService by forwarding each get() call to the held LoginPresenterModule and
 * rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.ConnectionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideConnectionServiceFactory
  implements Factory<ConnectionService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideConnectionServiceFactory(LoginPresenterModule module)
  {
    // This runs only when assertions are enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public ConnectionService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideConnectionService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ConnectionService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideConnectionServiceFactory(module);
  }
}
