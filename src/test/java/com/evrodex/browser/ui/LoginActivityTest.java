/*
 * Drives the login screen under Robolectric against a local stub HTTP server held by a JUnit rule,
 * and checks each step of the login chain (authentication, serial, enrollment, installation)
 * through the status icons, dialogs and snackbars the screen shows. Each test builds the activity,
 * fills the form through login, and then polls with waitForDialog or waitForSnackbar, because the
 * app's requests answer asynchronously. The private post and get helpers talk to the same server
 * directly, either to seed server-side state before the screen starts or to read back what the app
 * stored there. Preferences written by one activity instance are read by later instances in the
 * same test, which is how relaunch behavior is checked.
 */
package com.evrodex.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.stub.StubServer;
import com.evrodex.browser.utility.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Tests stop this server and assign a fresh one to rule.server on the same port, so the field
     * is reassigned within a test.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void opensWithTheLoginFormAndTheVersion() {
        // setup() takes the activity through its start-up lifecycle, so the layout is inflated and
        // visible before the views are read.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("v1.99.327", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eTextEmail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLogin).getVisibility());
    }

    @Test
    public void loginOnANewDeviceEnrollsItAndOffersTheInstallation() throws Exception {
        // READ_PHONE_STATE is granted here so the chain can read the device serial instead of
        // stopping at the permission dialog that the third test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);

        // The dialog whose positive button reads DOWNLOAD marks the end of the chain, so the four
        // status icons are checked only after it has appeared.
        MaterialDialog launcher = (MaterialDialog) waitForDialog("DOWNLOAD");
        for (int id : new int[]{R.id.imageAuthStatus, R.id.imageSerialStatus, R.id.imageEnrollStatus, R.id.imageInstallStatus}) {
            assertEquals(R.drawable.ic_ok, imageOf(activity, id));
        }
        PreferenceHelper preferences = new PreferenceHelper(activity);
        // On a new device the serial comes from the app, not from the test, so it is read back
        // from preferences. It is then used to query the server and to check that a relaunch keeps
        // it.
        String serial = preferences.getString("serialNumber", "");
        assertEquals(StubServerRule.EMAIL, preferences.getString("KEY_EVRODEX_EMAIL", null));
        assertEquals(StubServerRule.PASSWORD, preferences.getString("KEY_EVRODEX_PASSWORD", null));
        // Fetches the device settings the server holds under that serial and expects the current
        // Firebase token as pushId, which shows that enrollment sent the push registration.
        assertTrue(get("dm/api/shopscreen/devices/devicesettings/serial/" + serial, preferences)
                .contains("\"pushId\":\"" + FirebaseInstanceId.getInstance().getToken() + "\""));

        launcher.getActionButton(DialogAction.NEGATIVE).performClick();
        // Idling the main looper lets the work posted by the click run before the next dialog is
        // polled for.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MaterialDialog installation = (MaterialDialog) waitForDialog(activity.getString(R.string.text_yes));
        assertEquals(activity.getString(R.string.heading_device_installation), installation.getTitleView().getText().toString());
        // Accepting the installation question must start InstallationViewActivity, seen through
        // the shadow's record of started activities.
        installation.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(InstallationViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Started again while still logged in, the device not installed: its installation is
        // checked again and offered, not skipped to the main screen.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Not finishing means the relaunch did not jump past the login chain to another screen.
        assertFalse(activity.isFinishing());
        ((MaterialDialog) waitForDialog("DOWNLOAD")).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(R.drawable.ic_ok, imageOf(activity, R.id.imageInstallStatus));
        assertEquals(serial, preferences.getString("serialNumber", ""));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.heading_device_installation),
                ((MaterialDialog) waitForDialog(activity.getString(R.string.text_yes))).getTitleView().getText().toString());
    }

    @Test
    public void theFormAsksForThePermissionAndBothFieldsAndBackLeavesTheProgress() throws Exception {
        // With the permission denied and a rationale requested, login stops at the permission
        // dialog instead of going on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        MaterialDialog permission = (MaterialDialog) waitForDialog("Grant");
        assertEquals("Missing critical permission", permission.getTitleView().getText().toString());
        permission.getActionButton(DialogAction.POSITIVE).performClick();
        // Only the first permission in the last runtime request is compared.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is still denied, so a second login shows the same dialog, and its
        // negative button must finish the activity.
        activity.findViewById(R.id.buttonLogin).performClick();
        ((MaterialDialog) waitForDialog("Grant")).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());

        // The permission is granted before a fresh activity is built, so the rest of the test
        // reaches form validation and the network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.eTextEmail);
        EditText password = (EditText) activity.findViewById(R.id.eTextPassword);
        // An email of a single space is rejected and gets the email hint as its error. An empty
        // password then gets the password hint.
        login(activity, " ", StubServerRule.PASSWORD);
        assertEquals(activity.getString(R.string.hint_login_email), email.getError().toString());
        login(activity, StubServerRule.EMAIL, "");
        assertEquals(activity.getString(R.string.hint_login_password), password.getError().toString());

        // With the server stopped, the authentication request cannot connect, and the app reports
        // that as a missing Internet connection.
        rule.server.stop();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        waitForSnackbar(activity, "There is no Internet Connection. Unable to process request");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginStatusBox).getVisibility());
        // Back while the progress box is shown returns to the form. The email is kept, the
        // password is cleared, and the activity stays open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBox).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loginStatusBox).getVisibility());
        assertEquals(StubServerRule.EMAIL, email.getText().toString());
        assertEquals("", password.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnreachableServerAndAWrongPasswordOfferRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The port is kept so that the restarted server answers at the address the app is already
        // using.
        int port = rule.server.port();
        rule.server.stop();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        View snackbar = waitForSnackbar(activity, "There is no Internet Connection. Unable to process request");
        assertEquals(R.drawable.ic_warning, imageOf(activity, R.id.imageAuthStatus));
        // The relative data path is resolved against the working directory of the test run.
        rule.server = StubServer.start(port, new File("stubs/server/data"));
        // The snackbar action retries the chain. With the server back, every step ends with ic_ok.
        snackbar.findViewById(R.id.snackbar_action).performClick();
        waitForDialog("DOWNLOAD");
        for (int id : new int[]{R.id.imageAuthStatus, R.id.imageSerialStatus, R.id.imageEnrollStatus, R.id.imageInstallStatus}) {
            assertEquals(R.drawable.ic_ok, imageOf(activity, id));
        }

        // Started again before the chain went on, the screen logs out, company included.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A relaunch after the chain stopped at the launcher dialog finds companyId at its default
        // of 0.
        assertEquals(0, new PreferenceHelper(activity).getInteger("companyId", 0).intValue());
        login(activity, StubServerRule.EMAIL, "wrong");
        // A rejected password is reported with its own message and not as a connection failure;
        // the action then returns to the form.
        snackbar = waitForSnackbar(activity, "Failed to authenticate the user");
        assertEquals(R.drawable.ic_warning, imageOf(activity, R.id.imageAuthStatus));
        snackbar.findViewById(R.id.snackbar_action).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBox).getVisibility());
        assertEquals(StubServerRule.EMAIL, ((EditText) activity.findViewById(R.id.eTextEmail)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.eTextPassword)).getText().toString());

        // A login address that answers with a page, not JSON, as a captive portal does.
        System.setProperty("evrodex.url.usermgmt", rule.server.url());
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        // A reply that cannot be read as JSON gets the generic error text, and the warning again
        // lands on the authentication icon.
        waitForSnackbar(activity, "Unexpected error occurred");
        assertEquals(R.drawable.ic_warning, imageOf(activity, R.id.imageAuthStatus));
    }

    @Test
    public void aRefusedEnrollmentIsSentAgainOnRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // refuseTokens makes the server refuse the enrollment step. Authentication still succeeds,
        // so the warning appears on imageEnrollStatus.
        rule.server.refuseTokens = true;
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        // This capitalisation differs from the "Unexpected error occurred" text of the previous
        // test; the snackbar helper matches text exactly.
        View snackbar = waitForSnackbar(activity, "Unexpected Error Occurred");
        assertEquals(R.drawable.ic_warning, imageOf(activity, R.id.imageEnrollStatus));
        rule.server.refuseTokens = false;
        snackbar.findViewById(R.id.snackbar_action).performClick();
        waitForDialog("DOWNLOAD");
        // Looks the device up at the server under the serial the app cached, after the retried
        // enrollment.
        rule.server.device(new LocalCacheServiceImpl(activity).getDeviceSerialNumber());
    }

    @Test
    public void anInstalledDeviceOpensTheMainScreenAndStaysLoggedIn() throws Exception {
        // The same IMEI is enrolled at the server and set as the emulated device id, so the app
        // finds a device that is already enrolled and installed.
        String imei = "356938035643809";
        // Authenticates through the app's own endpoint and takes content.jwtToken from the JSON
        // reply to authorize the two seeding calls.
        String token = JsonParser.parseString(post("api/user/authenticate", "{\"email\":\"" + StubServerRule.EMAIL
                + "\",\"password\":\"" + StubServerRule.PASSWORD + "\"}", null))
                .getAsJsonObject().getAsJsonObject("content").get("jwtToken").getAsString();
        post("dm/api/shopscreen/devices/devicemanagement/enroll/" + imei, "{\"email\":\"" + StubServerRule.EMAIL + "\"}", token);
        // Assigning store and product 1 to the serial is what installs the device at the server.
        post("dm/api/shopscreen/devices/location/device", "{\"serialNumber\":\"" + imei + "\",\"storeId\":\"1\",\"productId\":\"1\"}", token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(imei);

        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);
        MaterialDialog launcher = (MaterialDialog) waitForDialog("DOWNLOAD");
        // Clicking the serial text shows an "S/N: <imei>" snackbar, and its action copies that
        // same text to the clipboard.
        activity.findViewById(R.id.textGettingSerial).performClick();
        waitForSnackbar(activity, "S/N: " + imei).findViewById(R.id.snackbar_action).performClick();
        assertEquals("S/N: " + imei, RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        // Because the device is installed, dismissing the launcher dialog goes to MainActivity
        // instead of the installation question.
        launcher.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login is still stored, so a new instance starts MainActivity at once.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only fills the fields and clicks the button; callers must poll for whatever the click leads
     * to.
     */
    private static void login(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.eTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.eTextPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    /**
     * Waits for the dialog whose positive button reads positiveText.
     */
    private static Dialog waitForDialog(final String positiveText) throws Exception {
        // Only the latest dialog is checked, so a matching dialog hidden behind a newer one does
        // not count.
        StubServerRule.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing() && positiveText.equals(
                    ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).getText().toString());
        });
        // Fetched again after the poll, which assumes no newer dialog opened in between.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for the snackbar showing text and returns its layout.
     */
    private static View waitForSnackbar(final Activity activity, final String text) throws Exception {
        // The tree is searched once inside the poll and again to return the layout.
        StubServerRule.waitFor(() -> snackbar(activity.getWindow().getDecorView(), text) != null);
        return snackbar(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for a snackbar_text view whose text matches exactly. It
     * returns that view's parent, the layout that also holds snackbar_action, takes the first
     * match in child order, and returns null when nothing matches.
     */
    private static View snackbar(View view, String text) {
        if (view.getId() == R.id.snackbar_text && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = snackbar(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int imageOf(Activity activity, int id) {
        ImageView image = (ImageView) activity.findViewById(id);
        // Checking visibility makes a hidden status icon fail even when its drawable is correct.
        assertEquals(View.VISIBLE, image.getVisibility());
        // The resource id the drawable was created from is compared with R.drawable constants.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private String post(String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST. The company header is fixed at 1.
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", token);
        connection.setRequestProperty("SHOPSCREEN_COMPANYID", "1");
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        // The \A delimiter makes the first token the whole response body.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private String get(String path, PreferenceHelper preferences) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.url() + path).openConnection();
        // The token and company the app stored are sent, so the request sees what the app's
        // session sees.
        connection.setRequestProperty("Authorization", preferences.getString("authToken", ""));
        connection.setRequestProperty("SHOPSCREEN_COMPANYID", String.valueOf(preferences.getInteger("companyId", 0)));
        assertEquals(200, connection.getResponseCode());
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
