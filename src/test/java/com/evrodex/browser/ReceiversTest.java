/*
 * Checks the app's broadcast receivers and the bounce-back alarm. Boot starts the main screen in a
 * new task. The alarm that is set when the user leaves the main screen opens the login screen with
 * the task cleared. Screen-off takes a wake lock about two seconds later. The last test shows that
 * turning bounce-back off in the local settings stops all of these, and that the logged-out flag
 * stops the screen-off wake. Tests that need the main screen install the device first and open it,
 * and @After tears that screen down.
 */
package com.evrodex.browser;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.ui.settings.LocalSettingsContent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainScreen;

    @After
    public void closeMainScreen() {
        // Only tests that opened the main screen have one to close.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void bootOpensTheMainScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it is run until idle before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a receiver, outside any activity, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bounceBackAlarmOpensTheLoginScreen() throws Exception {
        startMainScreen();
        // Leaving the screen schedules the bounce-back alarm; the test fires the next scheduled
        // alarm at once instead of waiting for its time.
        mainScreen.userLeaving();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the main screen may already have started activities, so only the last one
        // started is checked.
        Intent started = lastStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void screenOffWakesTheScreenTwoSecondsLater() throws Exception {
        startMainScreen();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // No wake lock after one second but a held one after two, so the wake comes after a delay
        // of more than one and at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void receiversStayStillWithBounceBackOffOrLoggedOut() throws Exception {
        startMainScreen();
        // The settings are changed through the same cache that the receivers read.
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(app);
        LocalSettingsContent localSettings = cache.getLocalSettingsContent();
        localSettings.setBounceBackEnabled(false);
        cache.updateLocalSettingsContent(localSettings);
        // Drains the activities started so far, so the null check below sees only those started by
        // the broadcasts that follow.
        lastStartedActivity();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Three seconds is past the two-second wake delay, so a wake lock would already show if
        // one had been taken.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowPowerManager.getLatestWakeLock());

        localSettings.setBounceBackEnabled(true);
        cache.updateLocalSettingsContent(localSettings);
        // Bounce-back is on again, so only the logged-out flag keeps this screen-off broadcast
        // from waking the screen.
        cache.flagLoggedOut(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    private void startMainScreen() throws Exception {
        InstalledDevice.setUp();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private Intent lastStartedActivity() {
        Intent last = null;
        // Each call to getNextStartedActivity removes the intent it returns, so the loop empties
        // the queue and keeps the last intent, or null if none was started.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }
}
