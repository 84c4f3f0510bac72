/*
 * Declares the name of one custom permission as a string constant.
 */
package com.evrodex.browser;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.evrodex.browser.permission.C2D_MESSAGE";
  }
}
