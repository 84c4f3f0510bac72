/*
 * Dialog callback with a single positive-answer method.
 */
package com.evrodex.browser.listener;

public interface SimpleDialogCallback {
    void onPositive();
}
