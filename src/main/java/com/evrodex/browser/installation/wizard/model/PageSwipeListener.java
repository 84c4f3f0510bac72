package com.evrodex.browser.installation.wizard.model;

/**
 * dataReceived is false when the requested page came back empty, so the pager stays put.
 */
public interface PageSwipeListener {
	public void swipePage(boolean dataReceived);
}
