/*
 * Delivers push commands to the app as c2dm broadcasts and checks the effect of each one on an
 * installed device: a message dialog, a video sync, a settings refresh that swaps the template and
 * the videos, a page reload, and a log of the cached settings. Unknown or malformed pushes must
 * only be logged. The token-refresh service must store the new push id locally and, on an
 * installed device, send it to the server with a higher settings version. Most tests first install
 * the device, open the main screen and wait for its first video sync, so later checks start from
 * synced files; @After destroys the screen.
 */
package com.evrodex.browser.fcm;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrodex.browser.InstalledDevice;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.service.impl.GCMServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainScreen;

    @After
    public void closeMainScreen() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void displayMessageShowsOnTheMainScreen() throws Exception {
        startMainScreen();
        // push runs the main looper until idle, so the dialog already exists when it returns.
        push("{\"request\":\"DISPLAY_MESSAGE\",\"jsonRequest\":\"Store closes at 6 pm\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Store closes at 6 pm", ((TextView) dialog.findViewById(R.id.md_content)).getText().toString());
    }

    @Test
    public void pingSyncsTheVideos() throws Exception {
        startMainScreen();
        final File intro = video("intro.mp4");
        // Deleting a synced video gives the ping something to download again.
        assertTrue(intro.delete());
        push("{\"request\":\"PING\"}");
        // Advances the looper clock so timed work started by the ping can run before the download
        // is polled.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The size must match the served file and the file must be out of the queue, since
                // a queued file can still be growing.
                return intro.length() == new File("stubs/server/data/videos/intro.mp4").length()
                        && !Util.isFileQueued(intro.getPath());
            }
        });
    }

    @Test
    public void updateDeviceSettingsFetchesTheSettingsAndPostsTheUpdates() throws Exception {
        startMainScreen();
        // The device's settings change on the server: the offers template and the motion video.
        postToServer("dm/api/shopscreen/devices/devicesettings/" + InstalledDevice.SERIAL,
                "{\"defaultTemplateId\":\"2\",\"videoIds\":\"[2]\"}");
        // The push only tells the app to fetch; the changed settings come from the server.
        push("{\"request\":\"UPDATE_DEVICE_SETTINGS\"}");
        final WebView webView = (WebView) mainScreen.get().findViewById(R.id.webViewTemplate);
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the web view has loaded the offers page from the Templates folder.
                return shadowOf(webView).getLastLoadedUrl().endsWith("/Templates/offers/index.html");
            }
        });
        // The cached settings now name the new default template.
        assertEquals("Offers", new LocalCacheServiceImpl(app).getSettingsContent().getDefaultTemplate().getName());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The video dropped by the new settings is deleted and the newly listed one is present.
        assertFalse(video("intro.mp4").exists());
        assertTrue(video("motion.mp4").exists());
    }

    @Test
    public void reloadTemplateContentReloadsThePage() throws Exception {
        startMainScreen();
        WebView webView = (WebView) mainScreen.get().findViewById(R.id.webViewTemplate);
        // Blanking the page first proves that the reload loads the default template again instead
        // of leaving the last URL in place.
        webView.loadUrl("about:blank");
        push("{\"request\":\"RELOAD_TEMPLATE_CONTENT\"}");
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/Templates/welcome/index.html"));
    }

    @Test
    public void pingDeviceSettingsLogsTheCachedSettings() throws Exception {
        // No main screen is opened here; this command only logs the settings already cached.
        InstalledDevice.setUp();
        push("{\"request\":\"PING_DEVICE_SETTINGS\"}");
        assertTrue(logged("FCM_PING_DEVICE_SETTINGS", "\"pushId\":\"" + FirebaseInstanceId.getInstance().getToken() + "\""));
    }

    @Test
    public void unknownMissingOrUnreadableCommandsAreOnlyLogged() throws Exception {
        push("{\"request\":\"SELF_DESTRUCT\",\"jsonRequest\":\"now\"}");
        // The log echoes the jsonRequest text after the arrow, not the request name.
        assertTrue(logged("MESSAGE_COMMAND_FACTORY", "The request type was not recognized ->now"));
        // A body with no request name is also reported as not recognized.
        push("{\"jsonRequest\":\"no name\"}");
        assertTrue(logged("MESSAGE_COMMAND_FACTORY", "The request type was not recognized ->no name"));
        // A body that is not JSON cannot be converted and only logs an exception.
        push("DISPLAY_MESSAGE hello");
        assertTrue(logged("MESSAGE_COMMAND_REQUEST", "Exception converting message request"));
        // A broadcast without a body extra is logged as a null request.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "x"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("FCM_SERVICE", "Request is Null"));
        // None of these pushes opens a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tokenRefreshStoresThePushId() {
        // The current Firebase token is stored as the cached push id even though no device is
        // installed.
        Robolectric.setupService(FCMIDServiceImpl.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new LocalCacheServiceImpl(app).getSettingsContent().getPushId());
    }

    @Test
    public void refreshedTokenOnAnInstalledDeviceReachesTheServer() throws Exception {
        InstalledDevice.setUp();
        final JsonObject settings = stub.server.device(InstalledDevice.SERIAL).getAsJsonObject("settings");
        // An old push id on the server means a later match with the current token can only come
        // from the refresh.
        settings.addProperty("pushId", "an-old-token");
        // The version before the refresh, to compare against once the update lands.
        final int version = settings.get("version").getAsInt();
        // Starting the service with the instance-id event runs the refresh through the service's
        // own entry point instead of calling onTokenRefresh directly.
        Robolectric.buildService(FCMIDServiceImpl.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject now = stub.server.device(InstalledDevice.SERIAL).getAsJsonObject("settings");
                // The version must also rise, which shows the server stored a settings update and
                // did not just keep a matching token.
                return FirebaseInstanceId.getInstance().getToken().equals(now.get("pushId").getAsString())
                        && now.get("version").getAsInt() > version;
            }
        });
    }

    @Test
    public void gcmServiceLogsNotificationAndDataMessages() {
        GCMServiceImpl service = Robolectric.setupService(GCMServiceImpl.class);
        service.onMessageReceived(new RemoteMessage("sender-1", "New offers"));
        // A message with a null body must still be logged, where it is printed as null.
        service.onMessageReceived(new RemoteMessage("sender-1", null));
        assertTrue(logged("GCM_MESSAGE_RECEIVED", "Messaged Receved ->New offers"));
        assertTrue(logged("GCM_MESSAGE_RECEIVED", "Messaged Receved ->null"));
    }

    /**
     * Logs in and installs the device, opens the main screen and waits until its first sync has
     * fetched the videos.
     */
    private void startMainScreen() throws Exception {
        InstalledDevice.setUp();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the looper clock so the screen's timed start-up work runs before the files are
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A file can exist while it is still queued, so each video must exist and also be
                // out of the download queue.
                return video("intro.mp4").exists() && !Util.isFileQueued(video("intro.mp4").getPath())
                        && video("motion.mp4").exists() && !Util.isFileQueued(video("motion.mp4").getPath());
            }
        });
    }

    /**
     * Sends the push as the messaging servers do: an ordered c2dm broadcast with the body extra.
     */
    private void push(String body) {
        // The command travels in the body extra; idle() then runs its handling on the main looper
        // before push returns.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("body", body), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File video(String name) {
        // Videos are kept in a Videos folder under the app's external files root.
        return new File(app.getExternalFilesDir(null), "Videos/" + name);
    }

    private static boolean logged(String tag, String text) {
        // ShadowLog keeps messages by tag; the message only has to contain the given text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A change made on the server's side, with the token the app got at login.
     */
    private void postToServer(String path, String body) throws Exception {
        // Reads the token and company id that login stored under the authToken and companyId keys.
        PreferenceHelper preferences = new PreferenceHelper(app);
        HttpURLConnection connection = (HttpURLConnection) new URL(stub.server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", preferences.getString("authToken", ""));
        // The company id defaults to 0 when none is stored.
        connection.setRequestProperty("SHOPSCREEN_COMPANYID", String.valueOf(preferences.getInteger("companyId", 0)));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; any code other than 200
        // fails the test.
        assertEquals(200, connection.getResponseCode());
    }
}
