/*
 * Assigns the two injectable service fields of a ReloadTemplateContentCommand from javax.inject
 * Providers. The constructor stores the providers. injectMembers pulls one value from each
 * provider, assigns both fields and throws NullPointerException for a null command. The static
 * helpers assign a single field from a provider the caller supplies. Each call invokes get(), so
 * repeated injections may give the command different service objects, depending on how the
 * providers are scoped.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReloadTemplateContentCommand_MembersInjector implements MembersInjector<ReloadTemplateContentCommand> {
  private final Provider<LocalCacheService> localCacheServiceProvider;

  private final Provider<DeviceSettingService> deviceSettingServiceProvider;

  public ReloadTemplateContentCommand_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    // These asserts are active only when assertions are enabled, so in a normal run a null
    // provider passes the constructor unnoticed.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert deviceSettingServiceProvider != null;
    this.deviceSettingServiceProvider = deviceSettingServiceProvider;
  }

  public static MembersInjector<ReloadTemplateContentCommand> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<DeviceSettingService> deviceSettingServiceProvider) {
    return new ReloadTemplateContentCommand_MembersInjector(localCacheServiceProvider, deviceSettingServiceProvider);
  }

  @Override
  public void injectMembers(ReloadTemplateContentCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }

  public static void injectLocalCacheService(
      ReloadTemplateContentCommand instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectDeviceSettingService(
      ReloadTemplateContentCommand instance, Provider<DeviceSettingService> deviceSettingServiceProvider) {
    instance.deviceSettingService = deviceSettingServiceProvider.get();
  }
}
