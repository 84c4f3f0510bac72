/*
 * Holds the five fixed wizard step titles in display order.
 */
package com.evrodex.browser.installation.wizard.model;

import java.util.ArrayList;

public class InstallationPagesModel {
	private final ArrayList<String> pageTitles = new ArrayList<String>();

	public InstallationPagesModel() {
		pageTitles.add("Select store");
		pageTitles.add("Select brand");
		pageTitles.add("Select product");
		pageTitles.add("Select display products");
		pageTitles.add("Install device");
	}

	public ArrayList<String> getTitles() {
		return pageTitles;
	}


	public int getPageCount() {
		return pageTitles.size();
	}

	public String getTitleByIndex(int index) {
		// An index past the end clamps to the last title, so index 7 yields "Install device"; a
		// negative index still throws.
		return index >= pageTitles.size() ? pageTitles.get(pageTitles.size() - 1) : pageTitles.get(index);
	}
}
