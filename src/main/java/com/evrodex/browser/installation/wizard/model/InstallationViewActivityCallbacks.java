/*
 * Operations an installation view offers its caller: receiving a page's item list with its page
 * id, toggling progress, showing messages, toasts and errors, taking the install request with its
 * InstallationObject, and starting the main activity.
 */
package com.evrodex.browser.installation.wizard.model;

import com.evrodex.browser.installation.dto.InstallDeviceRequest;
import com.evrodex.browser.installation.dto.InstallationObject;

import java.util.List;

public interface InstallationViewActivityCallbacks {
	void onDataReceived(int pageId, List<InstallFragmentModel> wizardPageList);
	void  showProgress();
	void hideProgress();
	void showMessage(String message);
	void showToast(String message);
	void onErrorRetry(String message);
	void showMessage(String message, boolean updateView);
	void showNetworkErrorMessage(String message);
	void onPrepareInstallationScreen(InstallDeviceRequest installDeviceRequest, InstallationObject installationObject);
	void startMainActivity();
}
