/*
 * Callback pair for a dialog's positive and negative answers.
 */
package com.evrodex.browser.listener;

public interface DialogCallback {
    void onPositive();
    void onNegative();
}
