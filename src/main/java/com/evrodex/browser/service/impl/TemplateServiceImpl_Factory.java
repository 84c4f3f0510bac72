/*
 * Dagger factory whose get() builds a TemplateServiceImpl with its no-argument constructor, which
 * already injects through the device settings component, and then hands it to the members
 * injector, which sets fileService and localCacheService again from their providers.
 */
package com.evrodex.browser.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TemplateServiceImpl_Factory implements Factory<TemplateServiceImpl> {
  private final MembersInjector<TemplateServiceImpl> templateServiceImplMembersInjector;

  public TemplateServiceImpl_Factory(
      MembersInjector<TemplateServiceImpl> templateServiceImplMembersInjector) {
    assert templateServiceImplMembersInjector != null;
    this.templateServiceImplMembersInjector = templateServiceImplMembersInjector;
  }

  @Override
  public TemplateServiceImpl get() {
    return MembersInjectors.injectMembers(
        templateServiceImplMembersInjector, new TemplateServiceImpl());
  }

  public static Factory<TemplateServiceImpl> create(
      MembersInjector<TemplateServiceImpl> templateServiceImplMembersInjector) {
    return new TemplateServiceImpl_Factory(templateServiceImplMembersInjector);
  }
}
