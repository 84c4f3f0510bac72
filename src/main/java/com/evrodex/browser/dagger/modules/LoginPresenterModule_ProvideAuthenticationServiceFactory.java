/*
 * Supplies an AuthenticationService by calling the held LoginPresenterModule's
 * provideAuthenticationService on each get() and rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideAuthenticationServiceFactory
  implements Factory<AuthenticationService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideAuthenticationServiceFactory(LoginPresenterModule module)
  {
    // This runs only when assertions are enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public AuthenticationService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideAuthenticationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AuthenticationService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideAuthenticationServiceFactory(module);
  }
}
