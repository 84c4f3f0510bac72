/*
 * Assigns MainActivity's localCacheService field from one Dagger provider, either through
 * injectMembers, which first rejects a null activity, or through the static
 * injectLocalCacheService, which takes the provider to use.
 */
package com.evrodex.browser.ui;

import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  public MainActivity_MembersInjector(Provider<LocalCacheService> localCacheServiceProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is kept and fails at
    // get().
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new MainActivity_MembersInjector(localCacheServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectLocalCacheService(
      MainActivity instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
