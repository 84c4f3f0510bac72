/*
 * Sets the PreferenceHelper field of a RESTRequestImpl from a provider held since construction.
 * create wraps a provider, and injectMembers fills one instance, asking the provider on every
 * call.
 */
package com.evrodex.browser.network.impl;

import com.evrodex.browser.utility.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RESTRequestImpl_MembersInjector implements MembersInjector<RESTRequestImpl> {
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public RESTRequestImpl_MembersInjector(Provider<PreferenceHelper> preferenceHelperProvider) {  
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<RESTRequestImpl> create(Provider<PreferenceHelper> preferenceHelperProvider) {  
      return new RESTRequestImpl_MembersInjector(preferenceHelperProvider);
  }

  @Override
  public void injectMembers(RESTRequestImpl instance) {  
    // A null target fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceHelper = preferenceHelperProvider.get();
  }

  /**
   * Static form for a single instance that needs no injector object and skips the null check.
   */
  public static void injectPreferenceHelper(RESTRequestImpl instance, Provider<PreferenceHelper> preferenceHelperProvider) {
    instance.preferenceHelper = preferenceHelperProvider.get();
  }
}
