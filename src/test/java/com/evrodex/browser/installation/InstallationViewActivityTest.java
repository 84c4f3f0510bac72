/*
 * Tests the device installation wizard end to end against the stub server, working only through
 * the views the user would touch. Each test first calls loginAndOpenWizard, which logs in, answers
 * the install question and returns the wizard. The serial is read only after that step, because
 * the server keeps its install records under it. The tests then pick a store, a brand, a product
 * and sometimes catalogs. They check the toast, the activity started next, the cache's installed
 * flag and the install the stub server recorded. Every step between screens goes through waitFor,
 * which moves the main looper's clock on each time it polls.
 */
package com.evrodex.browser.installation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallationViewActivityTest {

    /**
     * JUnit builds a new test instance, and with it a new rule, for each test method; the third
     * test stops this rule's server part way through.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void installsTheDeviceAtTheChosenStore() throws Exception {
        Activity wizard = loginAndOpenWizard();
        // Read from the cache after the login, so it is the serial the install is recorded under
        // in stub.server.device(serial).
        String serial = new LocalCacheServiceImpl(wizard).getDeviceSerialNumber();
        waitFor(() -> find(wizard, "Downtown Store") != null);
        View storePage = find(wizard, "Downtown Store");
        // Climbs from the store's text to the fragment layout holding it, so the findViewById
        // below searches only that page of the pager.
        while (storePage.getId() != R.id.layout_fragment) {
            storePage = (View) storePage.getParent();
        }
        ((EditText) storePage.findViewById(R.id.etSearchFragment)).setText("air");
        waitFor(() -> find(wizard, "Downtown Store") == null);
        click(wizard, "Airport Store");
        waitFor(() -> find(wizard, "Nova") != null);
        click(wizard, "Nova");
        waitFor(() -> find(wizard, "Nova X") != null);
        // Airport Store offers the Nova brand only as Nova X; Nova Mini shows at Downtown Store in
        // the third test.
        assertNull(find(wizard, "Nova Mini"));
        click(wizard, "Nova X");
        waitFor(() -> find(wizard, "Finish") != null);
        // The last page still names the chosen store next to the Finish button.
        assertNotNull(find(wizard, "Airport Store"));
        click(wizard, "Finish");
        waitFor(wizard::isFinishing);

        assertEquals("Device installed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new LocalCacheServiceImpl(wizard).isDeviceInstalled());
        // The stub server's record for this serial holds the install the wizard sent: store 2 and
        // product 1 are the ids it gives Airport Store and Nova X.
        JsonObject install = stub.server.device(serial).getAsJsonObject("install");
        assertEquals(2, install.get("storeId").getAsInt());
        assertEquals(1, install.get("productId").getAsInt());
    }

    @Test
    public void multiProductBrandInstallsTheTickedCatalogs() throws Exception {
        Activity wizard = loginAndOpenWizard();
        String serial = new LocalCacheServiceImpl(wizard).getDeviceSerialNumber();
        waitFor(() -> find(wizard, "Downtown Store") != null);
        click(wizard, "Downtown Store");
        waitFor(() -> find(wizard, "Multi-product") != null);
        click(wizard, "Multi-product");
        waitFor(() -> find(wizard, "Accessories wall") != null);
        click(wizard, "Accessories wall");
        waitFor(() -> find(wizard, "Chargers") != null);
        // Two clicks tick Cases and then untick it, so Next below finds no catalog ticked.
        click(wizard, "Cases");
        click(wizard, "Cases");
        click(wizard, "Next");
        waitFor(() -> find(wizard, "Please select at least one product.") != null);
        // The pager is zero-based, so 3 means the wizard stayed on its fourth page and did not
        // move on to Finish.
        assertEquals(3, page(wizard));
        click(wizard, "Chargers");
        click(wizard, "Next");
        waitFor(() -> find(wizard, "Finish") != null);
        click(wizard, "Finish");
        waitFor(wizard::isFinishing);

        JsonObject install = stub.server.device(serial).getAsJsonObject("install");
        assertEquals(3, install.get("productId").getAsInt());
        // Only Chargers is ticked, so the JSON array of catalog ids prints as "[2]".
        assertEquals("[2]", install.get("catalogIds").toString());
    }

    @Test
    public void emptyProductListFailedInstallNoConnectionAndSettingsItem() throws Exception {
        Activity wizard = loginAndOpenWizard();
        waitFor(() -> find(wizard, "Outlet Store") != null);
        ((Toolbar) wizard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        assertEquals(DeviceSettingsActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());

        // No product of the brand at this store: the message shows and the wizard stays on brands
        click(wizard, "Outlet Store");
        waitFor(() -> find(wizard, "Nova") != null);
        click(wizard, "Nova");
        waitFor(() -> find(wizard, "No products available in the planogram for this brand.") != null);
        // Page 1 is the brand page, one step after the store page at 0.
        assertEquals(1, page(wizard));

        // The server refuses a serial it never enrolled; its message shows and the wizard stays
        click(wizard, "Back");
        // Back returned the wizard to the store page, so the store list can be clicked again.
        click(wizard, "Downtown Store");
        // Waits on the pager index rather than on the text "Nova", which the brand page may still
        // hold from the Outlet Store visit.
        waitFor(() -> page(wizard) == 1);
        click(wizard, "Nova");
        waitFor(() -> find(wizard, "Nova Mini") != null);
        click(wizard, "Nova Mini");
        waitFor(() -> find(wizard, "Finish") != null);
        // Changed after the pages have loaded, so only the install request sent by Finish carries
        // the serial the server never enrolled.
        new LocalCacheServiceImpl(wizard).setDeviceSerialNumber("unknown");
        click(wizard, "Finish");
        waitFor(() -> find(wizard, "Device unknown is not enrolled") != null);
        assertFalse(wizard.isFinishing());
        // One snackbar shows at a time: the next one waits until this one is gone.
        waitFor(() -> find(wizard, "Device unknown is not enrolled") == null);

        // With the server down, a newly built wizard shows the no-connection message with a Retry
        // action instead of the store list.
        stub.server.stop();
        Activity offline = Robolectric.buildActivity(InstallationViewActivity.class).setup().get();
        waitFor(() -> find(offline, "There is no Internet Connection. Unable to process request") != null);
        assertNotNull(find(offline, "Retry"));
    }

    /**
     * Logs in on a new device through the login screen (the launcher app present) and answers
     * "Yes" to installing it; returns the wizard that opens.
     */
    private static Activity loginAndOpenWizard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted through the shadow application before the login screen is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Registers a MAIN/LAUNCHER activity for the launcher package, so the login treats the
        // launcher as installed and moves on to the install question rather than offering the
        // launcher download.
        ComponentName launcher = new ComponentName("com.evrodex.launcher", "com.evrodex.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.eTextEmail)).setText(StubServerRule.EMAIL);
        ((EditText) login.findViewById(R.id.eTextPassword)).setText(StubServerRule.PASSWORD);
        login.findViewById(R.id.buttonLogin).performClick();
        // The login answers only after its server round trip; the MaterialDialog then asking
        // whether to install the device is the sign it has finished.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Builds the wizard from the intent the login started, so it gets whatever extras the
        // login put on that intent.
        return Robolectric.buildActivity(InstallationViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits as StubServerRule.waitFor does, letting the clock run for the app's delayed tasks.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        StubServerRule.waitFor(() -> {
            // Each poll moves the paused main looper's clock on 20 ms, so tasks the app posts with
            // a delay get to run; without this they would never fire and the wait would time out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static int page(Activity wizard) {
        // Zero-based index of the wizard page now shown.
        return ((ViewPager) wizard.findViewById(R.id.pager)).getCurrentItem();
    }

    private static void click(Activity activity, String text) {
        View view = find(activity, text);
        // List rows usually put the click listener on a container rather than on the text, so this
        // climbs to the nearest ancestor that has one. If the text is absent, find returns null
        // and the loop throws a NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // Depth-first search in pre-order that returns the first TextView whose whole text equals
        // the given string; visibility is not checked, so views that are present but hidden also
        // match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
