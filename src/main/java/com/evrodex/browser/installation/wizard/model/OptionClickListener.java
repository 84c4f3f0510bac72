package com.evrodex.browser.installation.wizard.model;

/**
 * incrementPage is false when the tap comes from the content catalog page and true otherwise.
 */
public interface OptionClickListener {
	public void onListItemClicked(InstallFragmentModel item, boolean incrementPage);
}
