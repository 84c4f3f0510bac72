/*
 * Tests the launcher download dialog that a long click on the login screen's logo opens while no
 * launcher is registered in the package manager. One test downloads the launcher from the stub
 * server and checks that the APK is handed to the installer. Another declines and checks that the
 * login goes on to its install question. A third pauses and resumes the login, as on return from
 * the installer, and checks how the dialog reports the launcher's state. Dialogs are read through
 * view ids, and each read comes after the main looper has been idled.
 */
package com.evrodex.browser.mdm;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerDialogTest {

    /**
     * The dialog's first text while the launcher is missing.
     */
    private static final String QUESTION = "The Launcher app is not installed, would you like to install now?";

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Kept as a controller so a test can pause and resume the login, as happens on return from the
     * installer.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void openTheDialogFromTheLogo() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // No launcher is registered in the package manager, so the long click opens the download
        // dialog with QUESTION.
        login.get().findViewById(R.id.imageLogo).performLongClick();
    }

    @Test
    public void downloadHandsTheLauncherToTheInstaller() throws Exception {
        Dialog dialog = latestDialog();
        assertEquals(QUESTION, text(dialog));
        // The positive button starts the download from the stub server.
        dialog.findViewById(R.id.md_buttonDefaultPositive).performClick();
        final ShadowActivity activity = shadowOf(login.get());
        // A one-element array, so the anonymous Callable can store the intent it finds.
        final ShadowActivity.IntentForResult[] installer = new ShadowActivity.IntentForResult[1];
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the next started-for-result intent off the shadow's queue;
                // intents other than ACTION_VIEW are dropped, and polling goes on until the
                // installer intent turns up.
                ShadowActivity.IntentForResult next = activity.getNextStartedActivityForResult();
                if (next != null && Intent.ACTION_VIEW.equals(next.intent.getAction())) {
                    installer[0] = next;
                }
                return installer[0] != null;
            }
        });
        assertEquals(ApkManager.RESULT_LAUNCHER_INSTALLATION, installer[0].requestCode);
        // In the login's own task: a result asked of a new task comes back at once, cancelled.
        assertEquals(0, installer[0].intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("application/vnd.android.package-archive", installer[0].intent.getType());
        // The intent's data path points at the downloaded file.
        File apk = new File(installer[0].intent.getData().getPath());
        assertEquals(new File(login.get().getExternalFilesDir(null), "temp/Launcher.apk"), apk);
        // The saved APK must match the stub server's copy byte for byte; the path is relative to
        // the directory the tests run in.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/apps/Launcher.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals("Finished", text(dialog));
        // The progress bar ends at 100 once the download is done.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBarDownloading)).getProgress());
    }

    @Test
    public void laterClosesTheDialogAndTheLoginGoesOn() {
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.md_buttonDefaultNegative).performClick();
        assertFalse(dialog.isShowing());
        // Gives the login 100 ms of clock time to show its next dialog after Later.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(1, installationDialogs());
        // A closed dialog no longer follows the downloads.
        EventBus.post(new EventMessage("", EventTypes.DOWNLOAD_STARTED));
        assertEquals(QUESTION, text(dialog));
    }

    @Test
    public void backFromTheInstallerTheDialogTellsWhetherTheLauncherIsInstalled() {
        // Pausing and resuming the login stands for coming back from the installer; the dialog
        // then reports the launcher still missing.
        login.pause().resume();
        Dialog dialog = latestDialog();
        assertEquals("The launcher was not installed", text(dialog));
        // With the launcher still missing, the positive button offers the download again.
        assertEquals("DOWNLOAD", ((TextView) dialog.findViewById(R.id.md_buttonDefaultPositive)).getText().toString());
        // The shown dialog still follows the downloads.
        EventBus.post(new EventMessage("", EventTypes.DOWNLOAD_STARTED));
        assertEquals("Downloading... ", text(dialog));

        // Makes the launcher's MAIN/LAUNCHER intent resolve, so on the next resume the package
        // manager reports the launcher as installed.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ConstantValues.APP_PACKAGE_LAUNCHER);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = ConstantValues.APP_PACKAGE_LAUNCHER;
        launcher.activityInfo.name = ConstantValues.APP_PACKAGE_LAUNCHER + ".Home";
        shadowOf(login.get().getPackageManager()).addResolveInfoForIntent(launch, launcher);
        login.pause().resume();
        dialog = latestDialog();
        assertEquals("The launcher was installed successfully", text(dialog));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // While the success message is shown, the login has not yet asked to install the device;
        // the question appears only after the positive button is clicked.
        assertEquals(0, installationDialogs());
        dialog.findViewById(R.id.md_buttonDefaultPositive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(1, installationDialogs());
    }

    /**
     * Dialogs are read through their views: the material-dialogs classes are only on Robolectric's
     * class path, not on the one JUnit loads this class with.
     */
    private static Dialog latestDialog() {
        // Runs pending main-looper work first, so a dialog posted to be shown is on the list
        // before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textDownloading)).getText().toString();
    }

    /**
     * Dialogs asking to install the device: the next step of the login once the launcher is dealt
     * with.
     */
    private int installationDialogs() {
        // A dialog counts when its md_content text equals the string resource exactly; dialogs
        // without that view are skipped.
        String message = login.get().getString(R.string.message_device_not_installed);
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = (TextView) dialog.findViewById(R.id.md_content);
            if (content != null && message.equals(content.getText().toString())) {
                count++;
            }
        }
        return count;
    }
}
