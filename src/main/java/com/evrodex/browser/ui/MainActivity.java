/*
 * Runs the main screen for a logged-in device. onCreate injects the cache service, then builds the
 * views and starts the settings and content sync, the screen-off receiver and messaging; when the
 * device is not logged in, none of these exist. The web view shows the default template, online or
 * from its local index file, while VideoComponent plays videos over it, with its timer restarted
 * by touches and, when motion detection is on, motion videos started by the face tracker. Bus
 * events are handled on the UI thread. Leaving the screen schedules a bounce-back alarm that
 * onResume cancels, and Back opens a passcode prompt instead of closing.
 */
package com.evrodex.browser.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.ScreenReceiver;
import com.evrodex.browser.alarm.Alarm;
import com.evrodex.browser.alarm.service.AlarmReceiver;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.component.VideoComponent;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.faceDetection.FaceTracker;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleCallback;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.messaging.MessagingService;
import com.evrodex.browser.messaging.impl.MessagingServiceImpl;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.impl.TemplateServiceImpl;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.Util;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The main screen: shows the default template page, plays the synced videos over it when idle and
 * keeps both in sync with the device settings.
 */
public class MainActivity extends BaseActivity implements MainActivityCallbacks {

    /**
     * Public and static, so it can be set from outside this activity. While true, the touch
     * listener consumes every touch on the web view, so neither the page nor the video timer sees
     * it.
     */
    public static boolean isWebViewTouchDisabled = false;

    /**
     * Calls getContentStatus only when the page defines it and yields null otherwise;
     * checkTemplateContentStatus turns that into Java null.
     */
    private static final String SCRIPT_CONTENT_STATUS = "(typeof getContentStatus === 'function') ? getContentStatus() : null";

    /**
     * Set by the device settings component in onCreate, so it is unavailable before that call.
     */
    @Inject
    LocalCacheService localCacheService;

    public View transparentView;

    private WebView webView;
    private VideoView videoView;
    private View buttonDiagnostics;

    private MainActivityPresenter presenter;
    private TemplateServiceImpl templateService;
    private VideoComponent videoComponent;
    private FaceTracker faceTracker;
    private MessagingService messagingService;
    private ScreenReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Injection must come first, because the logger setup and the login check below both use
        // localCacheService.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        // Hands this activity to Util as its context; onResume repeats this each time the screen
        // returns.
        Util.setContext(this);
        EvroDexLogger.setLocalCacheService(localCacheService);

        presenter = new MainActivityPresenter(this);
        // Registered before any sync that may post events, and unregistered in onDestroy;
        // receiveMessage is the subscriber.
        EventBus.register(this);

        presenter.goFullScreen();
        presenter.checkLoginStatus();

        // Views, syncs, the receiver and messaging are set up only when logged in. Otherwise these
        // fields stay null, which is why onResume and onDestroy check them.
        if (localCacheService.isLoggedIn()) {
            presenter.initViews();

            presenter.refreshDeviceSettings();
            presenter.syncContent();

            screenReceiver = new ScreenReceiver();
            // Listens for screen-off only; onDestroy unregisters it when it was created.
            registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

            messagingService = new MessagingServiceImpl(new RESTRequestImpl());
            messagingService.startMessagingService();
        }
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.webViewTemplate);
        videoView = (VideoView) findViewById(R.id.videoView);
        transparentView = findViewById(R.id.transparentView);
        buttonDiagnostics = findViewById(R.id.buttonDiagnostics);

        // Must exist before loadTemplatePage below, which asks it whether the offline index file
        // is present.
        templateService = new TemplateServiceImpl();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isWebViewTouchDisabled) {
                    return true;
                }
                // Each touch restarts the video flipper timer, then returns false so the web view
                // still handles the touch itself.
                videoComponent.startVideoFlipperTimer();
                return false;
            }
        });

        buttonDiagnostics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DiagnosticsDialog(MainActivity.this).showDiagnosticsDialog();
            }
        });

        // The page is loaded before VideoComponent receives the web view.
        loadTemplatePage();

        // The callback ignores every action and returns null.
        videoComponent = new VideoComponent(videoView, webView, new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int code) {
                return null;
            }
        });
        videoComponent.playVideos();

        // Built last; it reads the motion detection setting from the local settings.
        initFaceTracker();
    }

    /**
     * Builds the face tracker when motion detection is on; onResume starts its camera.
     */
    private void initFaceTracker() {
        if (localCacheService.getLocalSettingsContent().isMotionDetectionEnabled()) {
            faceTracker = new FaceTracker(this, new SimpleCallback() {
                @Override
                public void onAction(int code) {
                    // Only new-item events from the tracker lead to a motion video; other codes
                    // are ignored.
                    if (code == FaceTracker.EVENT_ON_NEW_ITEM) {
                        Util.runOnUiThread(MainActivity.this, new EventListener() {
                            @Override
                            public void onEvent() {
                                // A motion video starts only while the video view is visible and a
                                // normal video is playing, so a face seen during a motion video
                                // does not restart it.
                                if (videoView.getVisibility() == View.VISIBLE
                                        && videoComponent.currentVideoType == VideoComponent.VIDEO_TYPE_NORMAL) {
                                    videoComponent.startMotionVideo();
                                }
                            }
                        });
                    }
                }
            });
            // Without camera permission only the request is made. onResume starts the camera once
            // permission is granted.
            if (!PermissionUtils.isCameraPermissionGranted(this)) {
                faceTracker.requestCameraPermission();
            }
        }
    }

    private void loadTemplatePage() {
        Template template = localCacheService.getSettingsContent().getDefaultTemplate();
        boolean landscape = localCacheService.isLandscapeMode();

        // Orientation follows the settings, and the same flag picks which URL variant to load.
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String url = landscape ? template.getLandscapeUrl() : template.getPortraitUrl();
        // The online URL is the default. For example, a landscape offline template with its index
        // present loads getIndexFilePathLandscape, while an offline one with no index still loads
        // the online landscape URL.
        if (!template.getOnlineMode() && templateService.isIndexFilePresent(template)) {
            url = landscape ? template.getIndexFilePathLandscape() : template.getIndexFilePathPortrait();
        }

        EvroDexLogger.info(EvroDexLogTags.MAIN_ACTIVITY, "Loading template: " + template.getName() + " -> " + url);
        webView.loadUrl(url);
    }

    private void reloadTemplatePage() {
        Template template = localCacheService.getSettingsContent().getDefaultTemplate();
        // An offline template missing its index is synced instead of loaded, with no callback;
        // receiveMessage loads the page on TEMPLATE_READY.
        if (!template.getOnlineMode() && !templateService.isIndexFilePresent(template)) {
            templateService.syncOfflineTemplates(null);
        } else {
            loadTemplatePage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setContext(this);

        // Returning to this screen cancels any bounce-back alarm scheduled when the user left it.
        presenter.cancelPendingBounceBack();

        // Null until initViews has run, which happens only for a logged-in device.
        if (buttonDiagnostics != null) {
            buttonDiagnostics.setVisibility(localCacheService.getLocalSettingsContent().isDiagnosticsButtonEnabled() ? View.VISIBLE : View.GONE);
        }

        // The flag is cleared first so it acts once. The old tracker's camera is then stopped and
        // dropped, so initFaceTracker builds a tracker for the current setting, or none when
        // motion detection is off.
        if (Util.FLAG_MOTION_DETECTION_CHANGED) {
            Util.FLAG_MOTION_DETECTION_CHANGED = false;
            if (faceTracker != null) {
                faceTracker.stopCameraSource();
                faceTracker = null;
            }
            initFaceTracker();
        }

        // Starts the camera only with a tracker, granted permission and no running source, so
        // repeated resumes never start it twice; onPause stops it.
        if (faceTracker != null && PermissionUtils.isCameraPermissionGranted(this) && !faceTracker.isCameraSourceStarted()) {
            faceTracker.createCameraSource();
            faceTracker.startCameraSource();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (faceTracker != null) {
            faceTracker.stopCameraSource();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving through Home or a similar user action schedules the bounce back; onResume
        // cancels it on return.
        presenter.scheduleBounceBack(true);
    }

    @Override
    protected void onDestroy() {
        // Every teardown below checks for null, because a logged-out start never created those
        // objects.
        EventBus.unregister(this);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (messagingService != null) {
            messagingService.stopMessagingService();
        }
        if (videoComponent != null) {
            videoComponent.stopVideos();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen; it opens the passcode prompt
        // instead.
        presenter.showDialogForSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantValues.REQUEST_ID_DEVICE_SETTINGS_ACTIVITY) {
            // The flag is cleared before reloading, so one settings change causes one reload.
            if (Util.FLAG_RELOAD_WEB_PAGE) {
                Util.FLAG_RELOAD_WEB_PAGE = false;
                loadTemplatePage();
            }
        } else if (requestCode == ConstantValues.REQUEST_ID_DEVICE_SETTINGS_PERMISSIONS) {
            // The event also reaches receiveMessage here, where its type falls through to the
            // logging branch.
            EventBus.post(new EventMessage("", EventTypes.PERMISSIONS_CHANGED));
        }
    }

    @Subscribe
    @Override
    public void receiveMessage(final EventMessage eventMessage) {
        // Otto delivers on the posting thread, so all handling moves to the UI thread before any
        // view is touched.
        Util.runOnUiThread(this, new EventListener() {
            @Override
            public void onEvent() {
                EventTypes eventType = eventMessage.getEventType();
                if (eventType.equals(EventTypes.TEMPLATE_UPDATE_AVAILABLE)) {
                    reloadTemplatePage();
                } else if (eventType.equals(EventTypes.TEMPLATE_READY)) {
                    loadTemplatePage();
                } else if (eventType.equals(EventTypes.VIDEOS_UPDATE_AVAILABLE)) {
                    // Syncs the videos, then replays at once with what is on hand; VIDEO_READY
                    // replays again later.
                    presenter.syncVideos();
                    videoComponent.playVideos();
                } else if (eventType.equals(EventTypes.VIDEO_READY)) {
                    videoComponent.playVideos();
                } else if (eventType.equals(EventTypes.FCM_MESSAGE_RECEIVED)) {
                    // The positive button does nothing more; the dialog only shows the pushed
                    // message.
                    Util.showDialog(eventMessage.getMessage(), true, new SimpleDialogCallback() {
                        @Override
                        public void onPositive() {
                        }
                    });
                } else {
                    // Any other type, including PERMISSIONS_CHANGED, is only logged here.
                    EvroDexLogger.info(EvroDexLogTags.MAIN_ACTIVITY, "EventBus message: " + eventMessage.getMessage());
                }
            }
        });
    }

    @Override
    public void showDialogForSetting() {
        String passCode = localCacheService.getSettingsContent().getPassCode();
        // A null or empty passcode falls back to the built-in SETTING_PASSWORD.
        final String password = (passCode == null || passCode.isEmpty()) ? ConstantValues.SETTING_PASSWORD : passCode;

        new MaterialDialog.Builder(this)
                .title("Settings")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .input("Password", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Exact string comparison; a wrong entry only shows a toast and closes the
                        // prompt.
                        if (password.equals(input.toString())) {
                            presenter.navigateToSettings();
                        } else {
                            Util.showToast("Wrong password");
                        }
                    }
                })
                .positiveText("OK")
                .negativeText("Cancel")
                .show();
    }

    @Override
    public void navigateToSettings() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        // NO_USER_ACTION suppresses onUserLeaveHint here, so opening settings does not schedule a
        // bounce back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(intent, ConstantValues.REQUEST_ID_DEVICE_SETTINGS_ACTIVITY);
    }

    @Override
    public void launchSettingsWithPermissionsExtra() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        intent.putExtra(DiagnosticsDialog.KEY_REQUEST_PERMISSIONS, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // A separate request code makes onActivityResult post PERMISSIONS_CHANGED instead of
        // checking for a page reload.
        startActivityForResult(intent, ConstantValues.REQUEST_ID_DEVICE_SETTINGS_PERMISSIONS);
    }

    @Override
    public void checkTemplateContentStatus(final AbstractCallback listener) {
        // evaluateJavascript exists only from KitKat; older versions report null at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(SCRIPT_CONTENT_STATUS, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns JSON text, so a script null arrives as "null" and
                    // becomes Java null. Any other value, such as a JSON object string, is passed
                    // on as text with code 0.
                    listener.onAction("null".equals(value) ? null : value, 0);
                }
            });
        } else {
            listener.onAction(null, 0);
        }
    }

    @TargetApi(23)
    @Override
    public void checkDrawOverlayPermission() {
        // Asks only when overlay permission is missing. Settings.canDrawOverlays needs API 23, so
        // callers must check the version first.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, ConstantValues.PERMISSION_OVERLAY_WINDOW);
        }
    }

    @Override
    public void launchAppDetailsActivity() {
        PermissionUtils.launchAppDetailsActivity(this);
    }

    @Override
    public void initAlarmScheduleService() {

    }

    @Override
    public void scheduleBounceBack() {
        Intent myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        myIntent.putExtra("alarm", new Alarm());
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending alarm, so at most
        // one bounce back is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Activity.ALARM_SERVICE);
        // The timeout is in seconds; for example, 30 gives now plus 30000 ms. The 1000L keeps the
        // product in long arithmetic.
        long triggerAtMillis = System.currentTimeMillis() + localCacheService.getSettingsContent().getBounceBackTimeout() * 1000L;
        // RTC_WAKEUP measures wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    @Override
    public void cancelPendingBounceBack() {
        // The pending alarm is cancelled only while bounce back is enabled in the local settings.
        if (localCacheService.getLocalSettingsContent().isBounceBackEnabled()) {
            Log.d(getClass().getSimpleName(), "Canceling pending alarm");
            Intent myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
            myIntent.putExtra("alarm", new Alarm());
            // Built exactly as in scheduleBounceBack, so it matches the same PendingIntent; extras
            // play no part in that match. FLAG_CANCEL_CURRENT cancels the existing PendingIntent
            // itself as well.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Activity.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void showLoginDialog() {
        Util.showDialog("This device is logged out. Please log in.", false, new SimpleDialogCallback() {
            @Override
            public void onPositive() {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the task so login becomes the
                // only screen, and NO_USER_ACTION keeps this exit from scheduling a bounce back.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                // Finishing as well ensures this screen does not stay behind the login screen.
                finish();
            }
        });
    }

    @Override
    public void toggleFullScreen(boolean flag) {
        // true adds the fullscreen window flag; false clears it.
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public MainActivityPresenter getPresenter() {
        return presenter;
    }
}
