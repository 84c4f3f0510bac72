/*
 * A Dagger members injector for DiagnosticsDialog. It keeps one provider for each of the three
 * @Inject fields, and injectMembers sets each field from its provider's get(). The static inject
 * methods each set one field from a provider passed in by the caller.
 */
package com.evrodex.browser.ui;

import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnosticsDialog_MembersInjector
    implements MembersInjector<DiagnosticsDialog> {

  private final Provider<ConnectionService> connectionServiceProvider;
  private final Provider<InstallationService> installationServiceProvider;
  private final Provider<LocalCacheService> localCacheServiceProvider;

    public DiagnosticsDialog_MembersInjector(
       Provider<ConnectionService> connectionServiceProvider,
       Provider<InstallationService> installationServiceProvider,
       Provider<LocalCacheService> localCacheServiceProvider) {
    // These asserts run only when assertions are enabled. With them off, a null provider is stored
    // and fails later with a NullPointerException at get().
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert installationServiceProvider != null;
    this.installationServiceProvider = installationServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<DiagnosticsDialog> create(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new DiagnosticsDialog_MembersInjector(
            connectionServiceProvider,
        installationServiceProvider,
        localCacheServiceProvider);
  }

  @Override
  public void injectMembers(DiagnosticsDialog instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's scope.
    instance.connectionService = connectionServiceProvider.get();
    instance.installationService = installationServiceProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectConnectionService(
      DiagnosticsDialog instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectInstallationService(
      DiagnosticsDialog instance, Provider<InstallationService> installationServiceProvider) {
    instance.installationService = installationServiceProvider.get();
  }

  public static void injectLocalCacheService(
      DiagnosticsDialog instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
