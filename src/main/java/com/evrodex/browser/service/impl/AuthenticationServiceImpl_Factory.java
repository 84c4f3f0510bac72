/*
 * Supplies AuthenticationServiceImpl instances to dagger. Each get() call builds a new instance
 * from the current values of three providers, passed in the constructor's order: preference
 * helper, REST request, then local cache service.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationServiceImpl_Factory implements Factory<AuthenticationServiceImpl> {
  /**
   * The providers are queried on every get() call rather than once, so whether the dependencies
   * are shared is up to the providers.
   */
  private final Provider<PreferenceHelper> helperProvider;
  private final Provider<RESTRequest> requestProvider;
  private final Provider<LocalCacheService> cacheServiceProvider;

  public AuthenticationServiceImpl_Factory(Provider<PreferenceHelper> helperProvider, Provider<RESTRequest> requestProvider, Provider<LocalCacheService> cacheServiceProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert cacheServiceProvider != null;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  @Override
  public AuthenticationServiceImpl get() {  
    return new AuthenticationServiceImpl(helperProvider.get(), requestProvider.get(), cacheServiceProvider.get());
  }

  /**
   * Static entry point that returns a new factory, the same as calling the constructor.
   */
  public static Factory<AuthenticationServiceImpl> create(Provider<PreferenceHelper> helperProvider, Provider<RESTRequest> requestProvider, Provider<LocalCacheService> cacheServiceProvider) {  
    return new AuthenticationServiceImpl_Factory(helperProvider, requestProvider, cacheServiceProvider);
  }
}
