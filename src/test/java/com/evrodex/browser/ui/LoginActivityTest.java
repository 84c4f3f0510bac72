package com.evrodex.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.utility.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void opensWithTheLoginFormAndTheVersion() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("v1.99.327", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eTextEmail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLogin).getVisibility());
    }

    @Test
    public void loginOnANewDeviceEnrollsItAndOffersTheInstallation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, StubServerRule.EMAIL, StubServerRule.PASSWORD);

        final MaterialDialog launcher = (MaterialDialog) waitForDialog("DOWNLOAD");
        for (int id : new int[]{R.id.imageAuthStatus, R.id.imageSerialStatus, R.id.imageEnrollStatus, R.id.imageInstallStatus}) {
            assertEquals(R.drawable.ic_ok, imageOf(activity, id));
        }
        PreferenceHelper preferences = new PreferenceHelper(activity);
        String serial = preferences.getString("serialNumber", "");
        assertEquals(StubServerRule.EMAIL, preferences.getString("KEY_EVRODEX_EMAIL", null));
        assertEquals(StubServerRule.PASSWORD, preferences.getString("KEY_EVRODEX_PASSWORD", null));
        assertEquals(200, get("dm/api/shopscreen/devices/devicesettings/serial/" + serial, preferences));

        launcher.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MaterialDialog installation = (MaterialDialog) waitForDialog(activity.getString(R.string.text_yes));
        assertEquals(activity.getString(R.string.heading_device_installation), installation.getTitleView().getText().toString());
        installation.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(InstallationViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.eTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.eTextPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    /**
     * Waits for the dialog whose positive button reads positiveText.
     */
    private static Dialog waitForDialog(final String positiveText) throws Exception {
        StubServerRule.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing() && positiveText.equals(
                    ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static int imageOf(Activity activity, int id) {
        ImageView image = (ImageView) activity.findViewById(id);
        assertEquals(View.VISIBLE, image.getVisibility());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private int get(String path, PreferenceHelper preferences) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.url() + path).openConnection();
        connection.setRequestProperty("Authorization", preferences.getString("authToken", ""));
        connection.setRequestProperty("SHOPSCREEN_COMPANYID", String.valueOf(preferences.getInteger("companyId", 0)));
        return connection.getResponseCode();
    }
}
