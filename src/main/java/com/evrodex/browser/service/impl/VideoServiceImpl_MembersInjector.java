/*
 * Fills the localCacheService and fileService fields of a VideoServiceImpl from two providers held
 * for the injector's lifetime. injectMembers sets both fields in that order, asking each provider
 * for a value on every call. The static inject methods set one field each from a provider passed
 * in, for callers that hold a provider rather than this injector.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoServiceImpl_MembersInjector implements MembersInjector<VideoServiceImpl> {
  private final Provider<LocalCacheService> localCacheServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  public VideoServiceImpl_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<FileService> fileServiceProvider) {
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<VideoServiceImpl> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new VideoServiceImpl_MembersInjector(localCacheServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(VideoServiceImpl instance) {
    // A null target fails fast with a NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectLocalCacheService(
      VideoServiceImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectFileService(
      VideoServiceImpl instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
