/*
 * Exposes InstallationPresenterModule.provideInstallationService() through Dagger's Factory
 * interface, keeping the module given to create().
 */
package com.evrodex.browser.dagger.modules;

import com.evrodex.browser.service.InstallationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallationPresenterModule_ProvideInstallationServiceFactory implements Factory<InstallationService> {
  private final InstallationPresenterModule module;

  public InstallationPresenterModule_ProvideInstallationServiceFactory(InstallationPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public InstallationService get() {  
    // Every get() yields a new InstallationServiceImpl with a new request object but the module's
    // one cache; a null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideInstallationService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstallationService> create(InstallationPresenterModule module) {  
    return new InstallationPresenterModule_ProvideInstallationServiceFactory(module);
  }
}
