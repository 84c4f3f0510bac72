/*
 * Writes the cache, connection and video services into a DeviceSettingsAdapter from Dagger
 * providers. The constructor or create stores the providers, and injectMembers sets all three
 * fields by calling get on each provider. The static inject methods set a single field each.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsAdapter_MembersInjector
    implements MembersInjector<DeviceSettingsAdapter> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<ConnectionService> connectionServiceProvider;

  private final Provider<VideoService> videoServiceProvider;

  public DeviceSettingsAdapter_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<VideoService> videoServiceProvider) {
    // Assertions guard only when enabled; otherwise a null provider fails at injection.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert connectionServiceProvider != null;
    this.connectionServiceProvider = connectionServiceProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
  }

  public static MembersInjector<DeviceSettingsAdapter> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<VideoService> videoServiceProvider) {
    return new DeviceSettingsAdapter_MembersInjector(
        localCacheServiceProvider, connectionServiceProvider, videoServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsAdapter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order cache, connection, video. If one provider's get throws, the
    // fields before it stay set and the later ones keep their previous values.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.connectionService = connectionServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
  }

  /**
   * These single-field setters skip the explicit null check, so a null instance throws on the
   * field write.
   */
  public static void injectLocalCacheService(
      DeviceSettingsAdapter instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectConnectionService(
      DeviceSettingsAdapter instance, Provider<ConnectionService> connectionServiceProvider) {
    instance.connectionService = connectionServiceProvider.get();
  }

  public static void injectVideoService(
      DeviceSettingsAdapter instance, Provider<VideoService> videoServiceProvider) {
    instance.videoService = videoServiceProvider.get();
  }
}
