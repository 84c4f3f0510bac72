/*
 * Sets the LocalCacheService field of a MessagingServiceImpl from a provider held since
 * construction. create builds the injector, and injectMembers fills one instance per call, asking
 * the provider anew each time.
 */
package com.evrodex.browser.messaging.impl;

import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingServiceImpl_MembersInjector implements MembersInjector<MessagingServiceImpl> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  public MessagingServiceImpl_MembersInjector(Provider<LocalCacheService> localCacheServiceProvider) {  
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<MessagingServiceImpl> create(Provider<LocalCacheService> localCacheServiceProvider) {  
      return new MessagingServiceImpl_MembersInjector(localCacheServiceProvider);
  }

  @Override
  public void injectMembers(MessagingServiceImpl instance) {  
    // A null target is rejected with an explicit message before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
  }

  /**
   * Static form that fills the same field without an injector instance and without the null check.
   */
  public static void injectLocalCacheService(MessagingServiceImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
