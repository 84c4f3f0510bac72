/*
 * Supplies a PreferenceHelper by delegating each get() call to the held
 * InstallationPresenterModule's providePreferenceHelper and rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.utility.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallationPresenterModule_ProvidePreferenceHelperFactory
  implements Factory<PreferenceHelper> {
  private final InstallationPresenterModule module;
  
  public InstallationPresenterModule_ProvidePreferenceHelperFactory(InstallationPresenterModule module)
  {
    // This is enforced only when assertions are enabled, so a null module may still be stored
    // here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public PreferenceHelper get()
  {
    // A null return from the module raises a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(this.module.providePreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<PreferenceHelper> create(InstallationPresenterModule module)
  {
    return new InstallationPresenterModule_ProvidePreferenceHelperFactory(module);
  }
}
