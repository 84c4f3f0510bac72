/*
 * Dagger members injector for VideoComponent: it keeps one Provider for each @Inject field, and
 * injectMembers assigns a value from each to localCacheService and videoService. create builds an
 * instance from the two providers, and each static inject method sets one field.
 */
package com.evrodex.browser.component;

import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoComponent_MembersInjector implements MembersInjector<VideoComponent> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<VideoService> videoServiceProvider;

  public VideoComponent_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at injection time.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
  }

  public static MembersInjector<VideoComponent> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider) {
    return new VideoComponent_MembersInjector(localCacheServiceProvider, videoServiceProvider);
  }

  @Override
  public void injectMembers(VideoComponent instance) {
    // Throws with a clear message instead of failing with a bare NullPointerException on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on the
    // provider's scope.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
  }

  /**
   * Sets only this one field from the provider, with no null check on instance.
   */
  public static void injectLocalCacheService(
      VideoComponent instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectVideoService(
      VideoComponent instance, Provider<VideoService> videoServiceProvider) {
    instance.videoService = videoServiceProvider.get();
  }
}
