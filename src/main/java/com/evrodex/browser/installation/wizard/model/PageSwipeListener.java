package com.evrodex.browser.installation.wizard.model;

/**
 * isBack tells whether to move to the previous page rather than the next.
 */
public interface PageSwipeListener {
	public void swipePage(boolean isBack);
}
