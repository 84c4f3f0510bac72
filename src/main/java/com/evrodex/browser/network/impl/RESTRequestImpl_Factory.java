/*
 * Supplies RESTRequestImpl instances. Each get call constructs a new one, runs the given members
 * injector on it and returns that same object. The constructor already injects through the
 * installation component, so preferenceHelper is assigned twice per instance, and the injector's
 * value is the one that stays.
 */
package com.evrodex.browser.network.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RESTRequestImpl_Factory implements Factory<RESTRequestImpl> {
  private final MembersInjector<RESTRequestImpl> rESTRequestImplMembersInjector;

  public RESTRequestImpl_Factory(MembersInjector<RESTRequestImpl> rESTRequestImplMembersInjector) {  
    assert rESTRequestImplMembersInjector != null;
    this.rESTRequestImplMembersInjector = rESTRequestImplMembersInjector;
  }

  @Override
  public RESTRequestImpl get() {  
    return MembersInjectors.injectMembers(rESTRequestImplMembersInjector, new RESTRequestImpl());
  }

  public static Factory<RESTRequestImpl> create(MembersInjector<RESTRequestImpl> rESTRequestImplMembersInjector) {    
    return new RESTRequestImpl_Factory(rESTRequestImplMembersInjector);
  }
}
