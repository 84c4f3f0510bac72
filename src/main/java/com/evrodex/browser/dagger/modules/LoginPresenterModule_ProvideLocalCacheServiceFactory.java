/*
 * Supplies the LoginPresenterModule's single LocalCacheService through get(), rejecting a null
 * result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.LocalCacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideLocalCacheServiceFactory
  implements Factory<LocalCacheService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideLocalCacheServiceFactory(LoginPresenterModule module)
  {
    // This runs only when assertions are enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public LocalCacheService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideLocalCacheService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LocalCacheService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideLocalCacheServiceFactory(module);
  }
}
