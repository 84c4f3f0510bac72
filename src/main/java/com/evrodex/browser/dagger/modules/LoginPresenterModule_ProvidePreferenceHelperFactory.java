/*
 * Supplies the LoginPresenterModule's shared PreferenceHelper through get(), rejecting a null
 * result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.utility.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvidePreferenceHelperFactory
  implements Factory<PreferenceHelper> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvidePreferenceHelperFactory(LoginPresenterModule module)
  {
    // This check runs only with assertions enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public PreferenceHelper get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.providePreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<PreferenceHelper> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvidePreferenceHelperFactory(module);
  }
}
