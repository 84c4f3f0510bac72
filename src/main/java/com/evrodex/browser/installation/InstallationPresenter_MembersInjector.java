/*
 * Dagger members injector for InstallationPresenter that holds one provider for each of the
 * presenter's two @Inject fields. injectMembers calls get() on each provider and assigns the
 * installation service, then the local cache service. create is a static factory that wraps the
 * constructor, and the static inject methods set a single field. The constructor asserts non-null
 * providers, which is checked only when Java assertions are enabled.
 */
package com.evrodex.browser.installation;

import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallationPresenter_MembersInjector
    implements MembersInjector<InstallationPresenter> {
  private final Provider<InstallationService> installationServiceProvider;

  private final Provider<LocalCacheService> localCacheServiceProvider;

  public InstallationPresenter_MembersInjector(
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    assert installationServiceProvider != null;
    this.installationServiceProvider = installationServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<InstallationPresenter> create(
      Provider<InstallationService> installationServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new InstallationPresenter_MembersInjector(
        installationServiceProvider, localCacheServiceProvider);
  }

  @Override
  public void injectMembers(InstallationPresenter instance) {
    // A null presenter fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter's fields are package-private, so this assignment works only because the
    // injector shares their package.
    instance.installationService = installationServiceProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectInstallationService(
      InstallationPresenter instance, Provider<InstallationService> installationServiceProvider) {
    instance.installationService = installationServiceProvider.get();
  }

  public static void injectLocalCacheService(
      InstallationPresenter instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
