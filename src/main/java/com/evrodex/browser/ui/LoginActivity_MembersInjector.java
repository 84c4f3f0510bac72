/*
 * Fills the three injected service fields of a LoginActivity from stored providers, implementing
 * Dagger's MembersInjector. The providers are fixed at construction. Each injection asks each
 * provider for a value at that moment, so whether activities share one service object depends on
 * how the provider is scoped.
 */
package com.evrodex.browser.ui;

import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * One provider per injected field of LoginActivity, matched by type.
   */
  private final Provider<ConnectionService> connectionServiceProvider;
  private final Provider<PreferenceHelper> preferenceHelperProvider;
  private final Provider<LocalCacheService> localCacheServiceProvider;

  public LoginActivity_MembersInjector(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails at its first get().
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new LoginActivity_MembersInjector(
        connectionServiceProvider, preferenceHelperProvider, localCacheServiceProvider);
  }

  /**
   * Rejects a null activity before any provider is asked, then overwrites all three fields, so
   * values set earlier are replaced.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectionService = connectionServiceProvider.get();
    instance.preferenceHelper = preferenceHelperProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
  }

  /**
   * Single-field variant with no null check, so a null activity throws on the assignment itself.
   */
  public static void injectConnectionService(
      LoginActivity instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectPreferenceHelper(
      LoginActivity instance, Provider<PreferenceHelper> preferenceHelperProvider) {
    instance.preferenceHelper = preferenceHelperProvider.get();
  }

  public static void injectLocalCacheService(
      LoginActivity instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
