/*
 * Builds DeviceSettingServiceImpl objects. Each call to get() takes a fresh RESTRequest and
 * LocalCacheService from the providers, constructs the service with them, and then runs the
 * members injector on it to fill its injected service fields.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceSettingServiceImpl_Factory implements Factory<DeviceSettingServiceImpl> {
  private final MembersInjector<DeviceSettingServiceImpl> deviceSettingServiceImplMembersInjector;

  private final javax.inject.Provider<RESTRequest> requestProvider;

  private final javax.inject.Provider<LocalCacheService> cacheServiceProvider;

  public DeviceSettingServiceImpl_Factory(
      MembersInjector<DeviceSettingServiceImpl> deviceSettingServiceImplMembersInjector,
      javax.inject.Provider<RESTRequest> requestProvider,
      javax.inject.Provider<LocalCacheService> cacheServiceProvider) {
    // Each argument must be non-null; these asserts only check that when assertions are enabled.
    assert deviceSettingServiceImplMembersInjector != null;
    this.deviceSettingServiceImplMembersInjector = deviceSettingServiceImplMembersInjector;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert cacheServiceProvider != null;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  @Override
  public DeviceSettingServiceImpl get() {
    // Members are injected after the constructor has run, so the injector's values are the ones
    // left in templateService and videoService.
    return MembersInjectors.injectMembers(
        deviceSettingServiceImplMembersInjector,
        new DeviceSettingServiceImpl(requestProvider.get(), cacheServiceProvider.get()));
  }

  /**
   * Only wraps the three arguments; no provider is called until get().
   */
  public static Factory<DeviceSettingServiceImpl> create(
      MembersInjector<DeviceSettingServiceImpl> deviceSettingServiceImplMembersInjector,
      javax.inject.Provider<RESTRequest> requestProvider,
      javax.inject.Provider<LocalCacheService> cacheServiceProvider) {
    return new DeviceSettingServiceImpl_Factory(
        deviceSettingServiceImplMembersInjector, requestProvider, cacheServiceProvider);
  }
}
