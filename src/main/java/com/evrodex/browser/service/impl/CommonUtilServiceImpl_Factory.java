/*
 * A single enum constant serves as a dagger Factory; it builds a new CommonUtilServiceImpl on
 * every get() call.
 */
package com.evrodex.browser.service.impl;

import dagger.internal.Factory;

public enum CommonUtilServiceImpl_Factory implements Factory<CommonUtilServiceImpl> {
  INSTANCE;

  @Override
  public CommonUtilServiceImpl get() {  
    return new CommonUtilServiceImpl();
  }

  public static Factory<CommonUtilServiceImpl> create() {
    return INSTANCE;
  }
}
