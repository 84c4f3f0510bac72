/*
 * Fills DeviceSettingServiceImpl's two field-injected services, templateService and videoService,
 * from providers. injectMembers sets both at once, and each static method sets one field.
 */
package com.evrodex.browser.service.impl;

import dagger.MembersInjector;

public final class DeviceSettingServiceImpl_MembersInjector
    implements MembersInjector<DeviceSettingServiceImpl> {
  private final javax.inject.Provider<TemplateServiceImpl> templateServiceProvider;

  private final javax.inject.Provider<VideoServiceImpl> videoServiceProvider;

  public DeviceSettingServiceImpl_MembersInjector(
      javax.inject.Provider<TemplateServiceImpl> templateServiceProvider,
      javax.inject.Provider<VideoServiceImpl> videoServiceProvider) {
    // Both providers must be non-null; these asserts only check that when assertions are enabled.
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
  }

  public static MembersInjector<DeviceSettingServiceImpl> create(
      javax.inject.Provider<TemplateServiceImpl> templateServiceProvider,
      javax.inject.Provider<VideoServiceImpl> videoServiceProvider) {
    return new DeviceSettingServiceImpl_MembersInjector(templateServiceProvider, videoServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingServiceImpl instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances are shared depends on that
    // provider.
    instance.templateService = templateServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
  }

  /**
   * Sets a single field directly, without the null check done in injectMembers.
   */
  public static void injectTemplateService(
      DeviceSettingServiceImpl instance,
      javax.inject.Provider<TemplateServiceImpl> templateServiceProvider) {
    instance.templateService = templateServiceProvider.get();
  }

  public static void injectVideoService(
      DeviceSettingServiceImpl instance,
      javax.inject.Provider<VideoServiceImpl> videoServiceProvider) {
    instance.videoService = videoServiceProvider.get();
  }
}
