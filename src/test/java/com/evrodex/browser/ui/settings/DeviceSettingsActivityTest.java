/*
 * Robolectric tests that drive DeviceSettingsActivity against the HTTP server run by
 * StubServerRule. Setup logs in and enrolls a device through the presenter's services, polling
 * after each asynchronous step until it shows in the local cache. Each test then builds the
 * activity and reaches a settings row by group and title through the expandable list. It clicks
 * the row and runs the main looper before checking the row text, started intents, the local cache
 * or the server's own answer fetched with server(). The checks on presenter.localCacheService
 * after acting on the activity depend on both reading the same stored state.
 */
package com.evrodex.browser.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.ui.DiagnosticsDialog;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.evrodex.browser.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen after a login and enroll against the stand-in server; the screen is tall
 * enough to show every row of an open group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2000dp")
public class DeviceSettingsActivityTest {

    /**
     * Serial stored locally and enrolled on the server; the paths read in server() and the refusal
     * text expected in the uninstall test are built from it.
     */
    private static final String SERIAL = "a1b2c3d4e5f6";

    /**
     * Its server field gives the base address that server() requests, and its EMAIL and PASSWORD
     * are the credentials setup logs in with.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * The presenter's injected services, used as the login screen uses them.
     */
    private DeviceSettingsPresenter presenter;
    /**
     * Reassigned when a test builds a second activity; row, value, press and choose always act on
     * the latest one.
     */
    private DeviceSettingsActivity activity;
    /**
     * Every ServiceResponse method of this proxy returns null and does nothing, so no result is
     * taken from a callback; the tests poll with waitFor instead.
     */
    private final ServiceResponse noAnswer = (ServiceResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{ServiceResponse.class}, (proxy, method, args) -> null);

    @Before
    public void loginAndEnroll() throws Exception {
        presenter = new DeviceSettingsPresenter(null);
        // The server answers device-management calls with 401 unless they carry a token issued by
        // authenticate, so enrollment waits until isLoggedIn turns true.
        presenter.authenticationService.authenticate(StubServerRule.EMAIL, StubServerRule.PASSWORD, noAnswer);
        waitFor(() -> presenter.localCacheService.isLoggedIn());
        presenter.localCacheService.saveLoginCredentials(StubServerRule.PASSWORD);
        presenter.localCacheService.setDeviceSerialNumber(SERIAL);
        presenter.deviceSettingService.enrollDevice(SERIAL, StubServerRule.EMAIL, null, noAnswer);
        // Blocks until enrollment's settings are cached, before any test builds the activity.
        waitFor(() -> presenter.localCacheService.getSettingsContent() != null);
    }

    @Test
    public void changesASettingAndSavesItOnTheServer() throws Exception {
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        // Before any edit the row shows the enrolled bounce back interval.
        assertEquals("30", value("App Settings", "Bounce back interval"));

        // Clicking the row opens an input dialog; after the positive button the row shows the new
        // value at once, before anything is sent.
        row("App Settings", "Bounce back interval").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("45");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("45", value("App Settings", "Bounce back interval"));
        // The save button's row reads Done once the save succeeds, which waitFor polls for,
        // finding the row anew on each poll.
        press("App Settings", "Save app settings");
        waitFor(() -> value("App Settings", "Save app settings").equals("Done"));

        // The server adds one to the stored version on each accepted settings post, so version 2
        // means this single save on top of the enrolled version, with the posted
        // bounceBackInterval stored as bounceBackTimeout 45.
        assertTrue(server("devicesettings/serial/" + SERIAL).contains("\"version\":2,\"passCode\":\"0000\",\"bounceBackTimeout\":45,"));
        // Saved, so there is nothing to discard.
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uninstallsTheDeviceAndShowsTheServersRefusal() throws Exception {
        // Installs before the activity is built, then waits until the server's verify answer for
        // this serial reports true.
        presenter.installationService.installDevice("1", "1", noAnswer);
        waitFor(() -> server("location/verify/" + SERIAL).contains("\"content\":true"));
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        // Pressing the status button makes the row show the server's install status, which must
        // read Installed here.
        press("Device Status", "Install status");
        waitFor(() -> value("Device Status", "Install status").equals("Installed"));

        // The server drops the device's install record and answers false, and the status row
        // changes to Not installed without another press.
        press("Controls", "Uninstall device");
        waitFor(() -> value("Controls", "Uninstall device").equals("Done"));
        assertTrue(server("location/verify/" + SERIAL).contains("\"content\":false"));
        assertEquals("Not installed", value("Device Status", "Install status"));

        // A second uninstall has no install record to drop: the server answers 400 with the
        // message "Device <serial> is not installed", and the activity marks the row Failed and
        // shows that message in a snackbar.
        press("Controls", "Uninstall device");
        waitFor(() -> value("Controls", "Uninstall device").equals("Failed"));
        TextView snackbar = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Device " + SERIAL + " is not installed", snackbar.getText().toString());
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        press("Controls", "Log out");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Compared with equals, so the intent must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        // Logging out clears the login state in the cache that the presenter reads as well.
        assertFalse(presenter.localCacheService.isLoggedIn());
    }

    @Test
    public void exitAsksToDiscardChangesAndRestoresTheSettings() throws Exception {
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        // With nothing changed, exit finishes at once and shows no dialog.
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        // choose clicks the dialog item at the index given, so each mode constant must equal its
        // item's position in the list.
        choose("Orientation", DeviceSettingsConstantValues.MODE_LANDSCAPE);
        choose("Device mode", DeviceSettingsConstantValues.MODE_KIOSK);
        assertEquals("Landscape", value("App Settings", "Orientation"));
        assertEquals("Kiosk", value("App Settings", "Device mode"));

        activity.findViewById(R.id.btn_exit).performClick();
        // The discard dialog is shown through the main looper, so the looper is run before looking
        // for it; the activity stays open meanwhile.
        idle();
        assertFalse(activity.isFinishing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard changes?", dialog.getContentView().getText().toString());
        // Accepting discards the edits: the cached settings go back to non-landscape and bounce
        // back mode, and the page reload flag stays false.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(presenter.localCacheService.isLandscapeMode());
        assertEquals(DeviceSettingsConstantValues.MODE_BOUNCEBACK, presenter.localCacheService.getLocalSettingsContent().getDeviceMode());
        assertFalse(Util.FLAG_RELOAD_WEB_PAGE);
    }

    @Test
    public void motionDetectionAsksForTheCameraFirstAndSendsARefusalToTheAppsSettings() throws Exception {
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class).setup().get();
        // On by default: the first tick turns it off, the second asks for the camera.
        tickMotionDetection();
        tickMotionDetection();
        // Never asked before: the system dialog, not the app's settings page.
        assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Simulates the user refusing the system dialog, using the request code the activity
        // passes for it.
        activity.onRequestPermissionsResult(PermissionUtils.REQUEST_ID_PERMISSIONS_DIALOG,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The refusal leaves motion detection off in the cached settings.
        assertFalse(presenter.localCacheService.getLocalSettingsContent().isMotionDetectionEnabled());

        // Refused, and the system no longer asks: the app's settings page.
        tickMotionDetection();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private void tickMotionDetection() {
        // Clicks the checkbox inside the row rather than the row itself, then runs what the click
        // posted.
        row("App Settings", "Motion detection").findViewById(R.id.checkBoxSetting).performClick();
        idle();
    }

    @Test
    public void openedOnlyForPermissionsItClosesOnceNothingIsLeftToAsk() throws Exception {
        // The extra marks the activity as opened only to request permissions.
        Intent permissionsOnly = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingsActivity.class)
                .putExtra(DiagnosticsDialog.KEY_REQUEST_PERMISSIONS, true);
        // With the camera denied there is something left to ask, so the activity stays open after
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class, permissionsOnly).setup().get();
        assertFalse(activity.isFinishing());
        // Granting the remaining permission under the diagnostics request code finishes it.
        activity.onRequestPermissionsResult(DeviceSettingsActivity.REQUEST_ID_FROM_DIAGNOSTICS_DIALOG,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());

        // Once every permission in ConstantValues.permissionsList is granted, a new activity
        // finishes during setup, with no request result delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.permissionsList);
        activity = Robolectric.buildActivity(DeviceSettingsActivity.class, permissionsOnly).setup().get();
        assertTrue(activity.isFinishing());
    }

    private View row(String group, String title) {
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        // The group index comes from a fresh DeviceSettingsActivityModel, so this relies on the
        // list's groups being in the order of that model's headers; idling lets the expanded rows
        // be laid out.
        list.expandGroup(new DeviceSettingsActivityModel().getListDataHeader().indexOf(group));
        idle();
        // Only children currently laid out are scanned, so a row outside them is missed and raises
        // the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textSettingTitle);
            if (text != null && text.getText().toString().equals(title))
                return list.getChildAt(i);
        }
        throw new AssertionError("No row " + title);
    }

    private String value(String group, String title) {
        // Also used for button rows, whose value text reports a status such as Done or Failed.
        return ((TextView) row(group, title).findViewById(R.id.textSettingValue)).getText().toString();
    }

    private void press(String group, String title) {
        // Clicks the row's own button, not the row.
        row(group, title).findViewById(R.id.buttonSetting).performClick();
        idle();
    }

    /**
     * Picks an item of the App Settings row's choice dialog.
     */
    private void choose(String title, int which) {
        row("App Settings", title).performClick();
        idle();
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's list is not laid out in the test and has no children until measured and
        // laid out; with nothing scrolled, getChildAt(which) then takes the item at position
        // which.
        items.measure(0, 0);
        items.layout(0, 0, 500, 1000);
        items.getChildAt(which).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work happens before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A device-management answer of the stand-in, read with the app's token.
     */
    private String server(String path) throws Exception {
        // Requests the server's device-management paths directly, with the token the app stored
        // after login; the server answers 401 unless it issued that token and the company id
        // header matches its company.
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.server.url() + "dm/api/shopscreen/devices/" + path).openConnection();
        connection.setRequestProperty("Authorization", presenter.localCacheService.getString("authToken"));
        connection.setRequestProperty("SHOPSCREEN_COMPANYID", "1");
        // HttpURLConnection throws on an error status here, so a refused or unknown path fails the
        // caller instead of returning text.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // With \A as delimiter the whole body is read as one token; an empty body makes next()
            // throw.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
