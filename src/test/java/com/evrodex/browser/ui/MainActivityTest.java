/*
 * Runs the main screen under Robolectric against the stub server, after logging in, enrolling and
 * installing the device through the app's own service classes. It checks template and video sync,
 * reactions to pushed messages, the pass-code gate on the back key, and how the face tracker
 * switches videos. loginOnInstalledDevice and startSynced are static and use no per-test state.
 * Server-side settings are changed with a direct HTTP POST, and pushes are simulated by feeding
 * JSON to MessagingServiceImpl.onResponse. Many steps advance or idle the main looper before
 * asserting, so that delayed work posted by the activity has run.
 */
package com.evrodex.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.ScreenReceiver;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.faceDetection.FaceTracker;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.messaging.impl.MessagingServiceImpl;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.impl.AuthenticationServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.ui.settings.DeviceSettingsActivityModel;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.Face;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.evrodex.browser.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every test enrolls under this serial, and changeSettingsAtStandIn posts to its settings.
     */
    static final String SERIAL = "SN-MAIN";

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Null when no activity is running. followsTheEventsTheAppPosts destroys the activity itself
     * and clears this field so that destroy() does not run twice.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Logs in, enrolls and installs the device at the stand-in through the app's own services, as
     * the login screen and the installation wizard do.
     */
    static void loginOnInstalledDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalCacheService cache = new LocalCacheServiceImpl(context);
        RESTRequest rest = new RESTRequestImpl();
        final List<String> answers = new ArrayList<>();
        // A dynamic proxy records the name of every ServiceResponse callback invoked, whatever the
        // method, so both success and failure answers are counted.
        ServiceResponse response = (ServiceResponse) Proxy.newProxyInstance(ServiceResponse.class.getClassLoader(),
                new Class[]{ServiceResponse.class}, (proxy, method, args) -> answers.add(method.getName()));
        new AuthenticationServiceImpl(new PreferenceHelper(context), rest, cache).authenticate(StubServerRule.EMAIL, StubServerRule.PASSWORD, response);
        // Each call answers asynchronously, so the count is polled before the next step, which
        // needs the previous result.
        waitFor(() -> answers.size() == 1);
        // The serial is cached before enrolling, so enrollment and the later settings URLs use
        // SERIAL.
        cache.setDeviceSerialNumber(SERIAL);
        new DeviceSettingServiceImpl(rest, cache).enrollDevice(SERIAL, StubServerRule.EMAIL, "N/A", response);
        waitFor(() -> answers.size() == 2);
        new InstallationServiceImpl(rest, cache).installDevice("1", "1", response);
        waitFor(() -> answers.size() == 3);
        // Comparing the whole list fails on any callback other than success.
        assertEquals("[success, success, success]", answers.toString());
    }

    /**
     * Starts the main screen and waits until its first sync has fetched the templates and, two
     * seconds later, the videos.
     */
    static ActivityController<MainActivity> startSynced() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Advancing the main looper's clock by three seconds lets the delayed video fetch fire;
        // the poll then waits for the background downloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity activity = controller.get();
        final File files = activity.getExternalFilesDir(null);
        final WebView webView = (WebView) activity.findViewById(R.id.webViewTemplate);
        // Sync counts as done when no download is queued, motion.mp4 exists, and the WebView last
        // loaded welcome/index.html as a file URL.
        waitFor(() -> !Util.isFileAnyQueued() && new File(files, "Videos/motion.mp4").exists()
                && ("file://" + new File(files, "Templates/welcome/index.html")).equals(shadowOf(webView).getLastLoadedUrl()));
        return controller;
    }

    /**
     * Changes the device's settings at the stand-in, as its owner would in the device management.
     */
    private void changeSettingsAtStandIn(String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(stub.server.url() + "dm/api/shopscreen/devices/devicesettings/" + SERIAL).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // Reads the token stored by loginOnInstalledDevice, so that method must run first.
        post.setRequestProperty("Authorization", new PreferenceHelper(RuntimeEnvironment.getApplication()).getString("authToken", ""));
        post.setRequestProperty("SHOPSCREEN_COMPANYID", "1");
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void showsTheDefaultTemplateOfTheStandInWithItsVideosSynced() throws Exception {
        loginOnInstalledDevice();
        controller = startSynced();

        Activity activity = controller.get();
        File files = activity.getExternalFilesDir(null);
        // The template zip is kept beside the unpacked folder. offers is unpacked too, although
        // welcome is the one shown.
        assertTrue(new File(files, "Templates_zip/welcome.zip").isFile());
        assertTrue(new File(files, "Templates/offers/index.html").isFile());
        assertTrue(new File(files, "Videos/intro.mp4").length() > 0);
        assertTrue(new File(files, "Videos/motion.mp4").length() > 0);
    }

    @Test
    public void followsTheEventsTheAppPosts() throws Exception {
        loginOnInstalledDevice();
        controller = startSynced();
        Activity activity = controller.get();
        final File files = activity.getExternalFilesDir(null);
        final WebView webView = (WebView) activity.findViewById(R.id.webViewTemplate);
        final VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        final String motion = new File(files, "Videos/motion.mp4").getPath();
        DataSource playable = DataSource.toDataSource(activity, Uri.parse(motion));
        ShadowMediaMetadataRetriever.addMetadata(playable, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        // Robolectric's media shadows need data registered for a source before it can play. Here
        // motion.mp4 is marked as video with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(playable, new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(View.GONE, videoView.getVisibility());

        // a pushed settings update names a template that is not synced any more and other videos
        changeSettingsAtStandIn("{\"defaultTemplateId\": \"2\", \"videoIds\": \"[2]\"}");
        // Deleting the unpacked page forces the app to fetch template 2 again before it can show
        // it.
        new File(files, "Templates/offers/index.html").delete();
        MessagingServiceImpl messaging = new MessagingServiceImpl(new RESTRequestImpl());
        // The JSON is handed over as if a poll answer had arrived under the POLL_MESSAGES request
        // id.
        messaging.onResponse("{\"request\": \"UPDATE_DEVICE_SETTINGS\"}", ConstantValues.RequestEnum.POLL_MESSAGES.getID());
        waitFor(() -> ("file://" + new File(files, "Templates/offers/index.html")).equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(motion, shadowOf(videoView).getVideoURIString());
        // Two more seconds let the delayed video sync run. intro.mp4 is no longer listed in
        // videoIds, so it is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(new File(files, "Videos/intro.mp4").exists());

        messaging.onResponse("{\"request\": \"DISPLAY_MESSAGE\", \"jsonRequest\": \"Store closes at 8\"}", ConstantValues.RequestEnum.POLL_MESSAGES.getID());
        shadowOf(Looper.getMainLooper()).idle();
        // The jsonRequest text of DISPLAY_MESSAGE becomes the content of the latest dialog.
        assertEquals("Store closes at 8", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        List<BroadcastReceiver> screenOff = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF));
        // Exactly one ScreenReceiver listens for SCREEN_OFF while the screen runs, and none
        // remains after destroy.
        assertEquals(1, screenOff.size());
        assertTrue(screenOff.get(0) instanceof ScreenReceiver);
        controller.destroy();
        controller = null;
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void theBackKeyOpensTheSettingsWithThePassCodeOfTheSettings() throws Exception {
        loginOnInstalledDevice();
        // The pass code is set before the screen starts, so the first sync stores it.
        changeSettingsAtStandIn("{\"passCode\": \"4321\"}");
        controller = startSynced();
        Activity activity = controller.get();
        ShadowActivity shadowActivity = shadowOf(activity);
        assertEquals("4321", new LocalCacheServiceImpl(activity).getSettingsContent().getPassCode());

        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Once the settings define their own pass code, the built-in SETTING_PASSWORD is refused
        // with a toast and no activity is started.
        dialog.getInputEditText().setText(ConstantValues.SETTING_PASSWORD);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowActivity.getNextStartedActivity());

        activity.onBackPressed();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("4321");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowActivity.getNextStartedActivityForResult();
        assertEquals(DeviceSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // receiveResult below is routed by this request code.
        assertEquals(ConstantValues.REQUEST_ID_DEVICE_SETTINGS_ACTIVITY, settings.requestCode);

        // the settings screen turns the screen to landscape, which flags the page for a reload
        LocalCacheService cache = new LocalCacheServiceImpl(activity);
        // Leaves the cached settings and the reload flag as the settings screen would.
        SettingsContent settingsContent = cache.getSettingsContent();
        settingsContent.setLandscapeMode(true);
        cache.updateSettingsContent(settingsContent);
        Util.FLAG_RELOAD_WEB_PAGE = true;
        // RESULT_OK makes the main screen apply landscape and clear the reload flag.
        shadowActivity.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(Util.FLAG_RELOAD_WEB_PAGE);
    }

    @Test
    public void motionDetectionSettingStopsAndRebuildsTheFaceTracker() throws Exception {
        // The camera permission lets the face tracker be built when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        loginOnInstalledDevice();
        controller = startSynced();
        MainActivity activity = controller.get();
        File files = activity.getExternalFilesDir(null);
        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        for (String video : new String[]{"intro.mp4", "motion.mp4"}) {
            DataSource playable = DataSource.toDataSource(activity, Uri.parse(new File(files, "Videos/" + video).getPath()));
            ShadowMediaMetadataRetriever.addMetadata(playable, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaPlayer.addMediaInfo(playable, new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // VIDEO_READY makes the screen pick intro.mp4 as its looping video.
        EventBus.post(new EventMessage("", EventTypes.VIDEO_READY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new File(files, "Videos/intro.mp4").getPath(), shadowOf(videoView).getVideoURIString());

        // the camera stand-in delivers no frames: a face is handed to the tracker's detector
        MultiProcessor<Face> processor = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "faceTracker"), "cameraSource"), "detector"), "processor");
        // The factory builds a tracker, and onNewItem with id 1 and a null face stands in for a
        // detected face.
        ReflectionHelpers.<MultiProcessor.Factory<Face>>getField(processor, "factory").create(null).onNewItem(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A detected face switches the player to motion.mp4.
        assertEquals(new File(files, "Videos/motion.mp4").getPath(), shadowOf(videoView).getVideoURIString());

        // the player cannot play the motion video: that file is dropped and fetched again, not the loop's video
        Files.write(new File(files, "Videos/motion.mp4").toPath(), new byte[]{1});
        // The error listener is called directly, as the player would call it.
        shadowOf(videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(new File(files, "Videos/intro.mp4").exists());
        waitFor(() -> !Util.isFileAnyQueued());
        assertTrue(new File(files, "Videos/motion.mp4").length() > 1);

        // The first flip stops the tracker and leaves the field null; the second builds a new
        // tracker whose camera source is started.
        tickMotionDetectionInTheSettings();
        assertNull(ReflectionHelpers.getField(activity, "faceTracker"));
        tickMotionDetectionInTheSettings();
        assertTrue(ReflectionHelpers.<FaceTracker>getField(activity, "faceTracker").isCameraSourceStarted());
    }

    /**
     * Leaves the main screen for the settings, flips the Motion detection row and comes back.
     */
    private void tickMotionDetectionInTheSettings() {
        // Pausing first means the later resume runs the main screen's resume logic with the
        // changed setting.
        controller.pause();
        ActivityController<DeviceSettingsActivity> settings = Robolectric.buildActivity(DeviceSettingsActivity.class).setup();
        ExpandableListView list = (ExpandableListView) settings.get().findViewById(R.id.lvExp);
        // Child 8 of the App Settings group is expected to be Motion detection, and the title
        // check catches a changed order. A null convertView makes the adapter build a fresh row.
        View row = list.getExpandableListAdapter().getChildView(new DeviceSettingsActivityModel().getListDataHeader().indexOf("App Settings"), 8, false, null, list);
        assertEquals("Motion detection", ((TextView) row.findViewById(R.id.textSettingTitle)).getText().toString());
        row.findViewById(R.id.checkBoxSetting).performClick();
        settings.get().onBackPressed();
        // Robolectric does not drive the lifecycle after back by itself, so the remaining steps
        // are run by hand.
        settings.pause().stop().destroy();
        controller.resume();
    }
}
