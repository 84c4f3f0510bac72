/*
 * Sets the two service fields of a DeviceSettingsActivity from Dagger providers. The constructor
 * or create stores one provider per field, and injectMembers later calls get on each of them.
 * Every injection asks the providers again, so whether the activity receives new or shared
 * services depends on the providers. The static inject methods set one field each.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsActivity_MembersInjector
    implements MembersInjector<DeviceSettingsActivity> {
  private final Provider<ConnectionService> connectionServiceProvider;

  private final Provider<LocalCacheService> localCacheServiceProvider;

  public DeviceSettingsActivity_MembersInjector(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    // Assertions run only when the JVM has them enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at injection time.
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
  }

  public static MembersInjector<DeviceSettingsActivity> create(
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider) {
    return new DeviceSettingsActivity_MembersInjector(
        connectionServiceProvider, localCacheServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsActivity instance) {
    // A null instance is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectionService = connectionServiceProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this has no explicit null check, so a null instance throws a
   * NullPointerException on the field write.
   */
  public static void injectConnectionService(
      DeviceSettingsActivity instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectLocalCacheService(
      DeviceSettingsActivity instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }
}
