/*
 * Fills the three @Inject fields of ApkManagerDialog from Dagger providers. create wraps the
 * providers in a new injector. injectMembers takes one value from each provider and assigns all
 * three fields. The static inject methods each set a single field from a provider the caller
 * passes in.
 */
package com.evrodex.browser.mdm;

import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApkManagerDialog_MembersInjector implements MembersInjector<ApkManagerDialog> {
  private final Provider<ConnectionService> connectionServiceProvider;
  private final Provider<InstallationService> installationServiceProvider;
  private final Provider<LocalCacheService> localCacheServiceProvider;

  public ApkManagerDialog_MembersInjector(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails only when injectMembers calls get on it.
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert installationServiceProvider != null;
    this.installationServiceProvider = installationServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<ApkManagerDialog> create(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {  
    return new ApkManagerDialog_MembersInjector(
        connectionServiceProvider, installationServiceProvider, localCacheServiceProvider);
  }

  @Override
  public void injectMembers(ApkManagerDialog instance) {
    // A null target is rejected with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call asks the provider again; whether the instance is shared or new depends on its
    // binding.
    instance.connectionService = connectionServiceProvider.get();
    instance.installationService = installationServiceProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
  }

  /**
   * Sets one field and leaves the other two untouched.
   */
  public static void injectConnectionService(ApkManagerDialog instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectInstallationService(ApkManagerDialog instance, Provider<InstallationService> installationServiceProvider) {
    instance.installationService = installationServiceProvider.get();
  }

  public static void injectLocalCacheService(ApkManagerDialog instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
