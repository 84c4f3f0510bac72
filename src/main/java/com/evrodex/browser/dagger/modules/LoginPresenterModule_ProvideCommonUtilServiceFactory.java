/*
 * Supplies a CommonUtilService by forwarding each get() call to the held LoginPresenterModule and
 * rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.CommonUtilService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideCommonUtilServiceFactory
  implements Factory<CommonUtilService> {
  private final LoginPresenterModule module;
  
  public LoginPresenterModule_ProvideCommonUtilServiceFactory(LoginPresenterModule module)
  {
    // This check runs only with assertions enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public CommonUtilService get()
  {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(this.module.provideCommonUtilService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<CommonUtilService> create(LoginPresenterModule module)
  {
    return new LoginPresenterModule_ProvideCommonUtilServiceFactory(module);
  }
}
