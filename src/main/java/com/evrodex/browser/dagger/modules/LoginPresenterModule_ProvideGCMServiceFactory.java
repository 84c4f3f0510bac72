/*
 * Supplies a GCMService by forwarding each get() call to the held LoginPresenterModule and
 * rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.GCMService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideGCMServiceFactory
  implements Factory<GCMService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideGCMServiceFactory(LoginPresenterModule module)
  {
    // This runs only when assertions are enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public GCMService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideGCMService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<GCMService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideGCMServiceFactory(module);
  }
}
