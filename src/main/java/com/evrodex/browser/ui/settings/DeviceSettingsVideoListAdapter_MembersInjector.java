/*
 * Sets the three injected fields of a DeviceSettingsVideoListAdapter from Dagger providers.
 * Providers are stored once through the constructor or create. injectMembers calls get on each
 * provider and assigns the result directly to the adapter's package-private fields, which
 * therefore cannot become private. Each static inject method sets only the one field it names.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsVideoListAdapter_MembersInjector implements MembersInjector<DeviceSettingsVideoListAdapter> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<VideoService> videoServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  public DeviceSettingsVideoListAdapter_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<FileService> fileServiceProvider) {
    // Enforced only when the JVM runs with assertions enabled; without them a null provider is
    // accepted here and fails on the first get.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<DeviceSettingsVideoListAdapter> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new DeviceSettingsVideoListAdapter_MembersInjector(
        localCacheServiceProvider, videoServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsVideoListAdapter instance) {
    // Rejects a null adapter up front with a descriptive exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per injection, so whether the adapter shares a service instance with others
    // depends on the binding's scope.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectLocalCacheService(
      DeviceSettingsVideoListAdapter instance,
      Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectVideoService(
      DeviceSettingsVideoListAdapter instance, Provider<VideoService> videoServiceProvider) {
    instance.videoService = videoServiceProvider.get();
  }

  public static void injectFileService(
      DeviceSettingsVideoListAdapter instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
