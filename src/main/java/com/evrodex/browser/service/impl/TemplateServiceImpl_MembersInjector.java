/*
 * Dagger members injector for TemplateServiceImpl: injectMembers assigns localCacheService and
 * then fileService directly to the package-visible fields. It takes a fresh value from each
 * provider on every call and throws NullPointerException for a null instance.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateServiceImpl_MembersInjector
    implements MembersInjector<TemplateServiceImpl> {
  private final Provider<LocalCacheService> localCacheServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  public TemplateServiceImpl_MembersInjector(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<FileService> fileServiceProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider fails
    // with a NullPointerException on first injection.
    assert localCacheServiceProvider != null;
    this.localCacheServiceProvider = localCacheServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<TemplateServiceImpl> create(
      Provider<LocalCacheService> localCacheServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new TemplateServiceImpl_MembersInjector(localCacheServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(TemplateServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localCacheService = localCacheServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  /**
   * Each static helper sets one field from its provider and skips the null-instance check that
   * injectMembers performs.
   */
  public static void injectLocalCacheService(
      TemplateServiceImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
    instance.localCacheService = localCacheServiceProvider.get();
  }

  public static void injectFileService(
      TemplateServiceImpl instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
