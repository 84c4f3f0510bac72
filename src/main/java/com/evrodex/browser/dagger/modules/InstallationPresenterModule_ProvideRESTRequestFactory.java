/*
 * Supplies a RESTRequest by forwarding each get() call to the held InstallationPresenterModule and
 * rejecting a null result.
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.network.RESTRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallationPresenterModule_ProvideRESTRequestFactory
  implements Factory<RESTRequest> {
  private final InstallationPresenterModule module;
  
  public InstallationPresenterModule_ProvideRESTRequestFactory(InstallationPresenterModule module)
  {
    // This runs only with assertions enabled, so a null module may still be stored here.
    assert (module != null);
    this.module = module;
  }
  
  @Override
  public RESTRequest get()
  {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(this.module.provideRESTRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<RESTRequest> create(InstallationPresenterModule module)
  {
    return new InstallationPresenterModule_ProvideRESTRequestFactory(module);
  }
}
