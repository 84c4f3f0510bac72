/*
 * Sets the four @Inject service fields of a MainActivityPresenter from Dagger Provider objects,
 * one provider per service. create and the constructor store the providers. injectMembers pulls a
 * value from each provider and assigns all four fields, while each static inject method sets a
 * single field from the provider it is given.
 */
package com.evrodex.browser.ui;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.service.VideoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<VideoService> videoServiceProvider;

  private final Provider<TemplateService> templateServiceProvider;

  public MainActivityPresenter_MembersInjector(
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<TemplateService> templateServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException on its first get().
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
  }

  public static MembersInjector<MainActivityPresenter> create(
      Provider<DeviceSettingService> deviceSettingServiceProvider,
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<VideoService> videoServiceProvider,
      Provider<TemplateService> templateServiceProvider) {
    return new MainActivityPresenter_MembersInjector(
        deviceSettingServiceProvider,
        localCacheServiceProvider,
        videoServiceProvider,
        templateServiceProvider);
  }

  @Override
  public void injectMembers(MainActivityPresenter instance) {
    // A null instance is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per provider on every injectMembers call; whether repeated calls return
    // the same object depends on how each provider is bound.
    instance.deviceSettingService = deviceSettingServiceProvider.get();
    instance.localCacheService = localCacheServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
    instance.templateService = templateServiceProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check of their own, so a null instance
   * fails on the field assignment.
   */
  public static void injectDeviceSettingService(
      MainActivityPresenter instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectLocalCacheService(
      MainActivityPresenter instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectVideoService(
      MainActivityPresenter instance, Provider<VideoService> videoServiceProvider) {
    instance.videoService = videoServiceProvider.get();
  }

  public static void injectTemplateService(
      MainActivityPresenter instance, Provider<TemplateService> templateServiceProvider) {
    instance.templateService = templateServiceProvider.get();
  }
}
