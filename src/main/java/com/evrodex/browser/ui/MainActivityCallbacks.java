/*
 * Declares the operations the main screen offers MainActivityPresenter: navigation, dialogs,
 * overlay and permission checks, bounce-back scheduling and full-screen toggling. The presenter
 * forwards its own calls through these methods, and getPresenter returns the presenter the screen
 * holds.
 */
package com.evrodex.browser.ui;

import android.annotation.TargetApi;

import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.utility.EventMessage;

public interface MainActivityCallbacks {

    void navigateToSettings();

    void showDialogForSetting();

    void receiveMessage(EventMessage eventMessage);

    void initViews();

    void checkTemplateContentStatus(AbstractCallback listener);

    @TargetApi(23)
    void checkDrawOverlayPermission();

    void launchAppDetailsActivity();

    void initAlarmScheduleService();

    void scheduleBounceBack();

    void cancelPendingBounceBack();

    void showLoginDialog();

    void launchSettingsWithPermissionsExtra();

    void toggleFullScreen(boolean flag);

    MainActivityPresenter getPresenter();
}
