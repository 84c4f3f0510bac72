/*
 * Callback that receives only an integer action code.
 */
package com.evrodex.browser.listener;

public interface SimpleCallback {
    void onAction(int code);
}
