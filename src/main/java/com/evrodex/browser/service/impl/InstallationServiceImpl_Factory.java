/*
 * Dagger Factory that builds InstallationServiceImpl instances from providers of its two
 * dependencies, for injection wherever the service is requested.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.service.LocalCacheService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallationServiceImpl_Factory implements Factory<InstallationServiceImpl> {
  private final Provider<RESTRequest> restRequestProvider;

  private final Provider<LocalCacheService> localCacheServiceProvider;

  public InstallationServiceImpl_Factory(
      Provider<RESTRequest> restRequestProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert restRequestProvider != null;
    this.restRequestProvider = restRequestProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  @Override
  public InstallationServiceImpl get() {
    // Each call asks both providers again and builds a new service, so nothing here shares one
    // instance between calls.
    return new InstallationServiceImpl(
        restRequestProvider.get(), localCacheServiceProvider.get());
  }

  public static Factory<InstallationServiceImpl> create(
      Provider<RESTRequest> restRequestProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new InstallationServiceImpl_Factory(restRequestProvider, localCacheServiceProvider);
  }
}
