/*
 * Fills the three injected fields of a DeviceSettingsTemplateListAdapter from Dagger providers.
 * The constructor or create stores one provider per field. injectMembers then calls get on each
 * provider and writes the result straight into the adapter's package-private fields, so those
 * fields cannot be made private. The static inject methods each set a single field from a given
 * provider.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsTemplateListAdapter_MembersInjector implements MembersInjector<DeviceSettingsTemplateListAdapter> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  public DeviceSettingsTemplateListAdapter_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<FileService> fileServiceProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later on get.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<DeviceSettingsTemplateListAdapter> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new DeviceSettingsTemplateListAdapter_MembersInjector(
        localCacheServiceProvider, templateServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsTemplateListAdapter instance) {
    // A null adapter fails at once with a descriptive exception instead of at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances are shared depends on how the
    // binding is scoped.
    instance.localCacheService = localCacheServiceProvider.get();
    instance.templateService = templateServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectLocalCacheService(
      DeviceSettingsTemplateListAdapter instance,
      Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectTemplateService(
      DeviceSettingsTemplateListAdapter instance,
      Provider<TemplateService> templateServiceProvider) {
    instance.templateService = templateServiceProvider.get();
  }

  public static void injectFileService(
      DeviceSettingsTemplateListAdapter instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
