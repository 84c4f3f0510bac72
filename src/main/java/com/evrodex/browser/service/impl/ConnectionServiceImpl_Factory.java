/*
 * A single enum constant serves as a dagger Factory; it builds a new ConnectionServiceImpl on
 * every get() call.
 */
package com.evrodex.browser.service.impl;

import dagger.internal.Factory;

public enum ConnectionServiceImpl_Factory implements Factory<ConnectionServiceImpl> {
  INSTANCE;

  @Override
  public ConnectionServiceImpl get() {  
    return new ConnectionServiceImpl();
  }

  public static Factory<ConnectionServiceImpl> create() {
    return INSTANCE;
  }
}
