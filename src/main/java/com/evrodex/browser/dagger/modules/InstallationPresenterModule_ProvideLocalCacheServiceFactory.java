/*
 * Supplies a LocalCacheService to the dependency graph: each get() call asks the held
 * InstallationPresenterModule for one and refuses to pass on a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.LocalCacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallationPresenterModule_ProvideLocalCacheServiceFactory
  implements Factory<LocalCacheService> {
  private final InstallationPresenterModule module;
  
  public InstallationPresenterModule_ProvideLocalCacheServiceFactory(InstallationPresenterModule module)
  {
    // This check runs only when the JVM has assertions enabled, so a null module may still be
    // stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public LocalCacheService get()
  {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
    // provider returns null.
    return Preconditions.checkNotNull(this.module.provideLocalCacheService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LocalCacheService> create(InstallationPresenterModule module)
  {
    return new InstallationPresenterModule_ProvideLocalCacheServiceFactory(module);
  }
}
