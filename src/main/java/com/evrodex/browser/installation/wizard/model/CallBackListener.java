/*
 * Action run when the user taps Retry on a PagerFragment snackbar.
 */
package com.evrodex.browser.installation.wizard.model;

public interface CallBackListener {
	public void onSnackBarActionPerformed();
}
