/*
 * Static helpers shared across the app for dialogs, toasts, snackbars, connectivity checks, JSON
 * conversion, device checks and a small in-memory download queue. Most helpers read the static
 * context and activity fields, so setContext must run before any of them; calls made earlier
 * either do nothing, return false, or throw, depending on the method. Developer-mode helpers
 * instead go through ApplicationLoader and a preference store, so they do not depend on
 * setContext. The download queue is a lazily created list of local paths that callers check, add
 * to and remove from.
 */
package com.evrodex.browser.utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.listener.DialogCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.util.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * This class contains re-usable functions
 */

public class Util {
    /**
     * Process-wide mutable identifiers, starting at "-1" until some caller assigns them; every
     * holder of Util sees the same value.
     */
    public static String PRODUCT_ID = "-1";
    public static String STORE_ID = "-1";

    /**
     * Public static flags starting at false; being static, they hold one value for the whole
     * process and keep it until a caller resets them.
     */
    public static boolean IS_MULTI_PRODUCT_SELECTED = false;
    public static boolean FLAG_LOADING_OFFLINE_TEMPLATE = false;
    public static boolean IS_CONTENT_DOWNLOADING = false;

    public static boolean FLAG_RELOAD_WEB_PAGE = false;
    public static boolean FLAG_FORCE_DOWNLOAD_VIDEO = false;
    public static boolean FLAG_DIAGNOSTICS_BUTTON_VISIBILITY_CHANGED = false;
    public static boolean FLAG_MOTION_DETECTION_CHANGED = false;
    public static boolean FLAG_TEST_CHANGED = false;

    /**
     * Preference key under which the developer-mode boolean is stored and toggled.
     */
    private static String KEY_DEV_MODE = "KEY_DEV_MODE";

    /**
     * Local paths currently queued; left null until the first isFileQueued(path, addToQueue) call
     * creates it, so the read-only queue checks treat null as an empty queue.
     */
    private static List<String> filesBeingDownloaded;

    /**
     * member variable to access in whole application
     */
    private static Context context;
    /**
     * Set only by setContext(Activity); dialogs, isValidVideoFile, runOnUiThread(EventListener),
     * sendNotification and isDeviceOwner read it, and all but isDeviceOwner and isValidVideoFile
     * throw if it is still null.
     */
    private static Activity activity;

    private static ProgressDialog progressDialog;

    private static String PACKAGE_NAME = "com.evrodex.browser";

    /**
     * Created on first use by localCache() and then reused, so it keeps whatever context was set
     * at that moment.
     */
    private static LocalCacheServiceImpl localCacheService;


    /**
     * @param new_activity
     */
    public static void setContext(Activity new_activity) {
        // Stores the activity for UI work and its application context for everything else, so both
        // fields are set in one call.
        activity = new_activity;
        context = activity.getApplicationContext();
    }

    /**
     * @param newContext
     */
    public static void setContext(Context newContext) {
        // Replaces only the context; the activity field keeps its previous value, which may still
        // be null.
        context = newContext;
    }

    /**
     * @return context variable
     */
    public static Context getContext() {
        return context;
    }

    public static LocalCacheServiceImpl localCache() {
        // Lazy creation: the first call fixes the context the cache uses, so calling this before
        // setContext builds the cache with a null context.
        if (localCacheService == null) localCacheService = new LocalCacheServiceImpl(context);
        return localCacheService;
    }

    /**
     * Method for email validation
     *
     * @param target
     * @return true/false
     */
    public static final boolean isValidEmail(CharSequence target) {
        // Null returns false instead of reaching the matcher; any other input is checked against
        // the platform email pattern.
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * To clear the default launcher
     */
    public static void clearLauncher() {
        // Removes any default-app choices recorded for this package, so a null context makes the
        // call a silent no-op.
        if (context != null) {
            context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        }
    }

    /**
     * @param timestamp as a long number
     * @return
     */
    public static Date longTimeIntoDate(String timestamp) {
        // Null or empty input returns null; so does any text that Long.parseLong rejects, because
        // the exception is swallowed below.
        Date date = null;
        if (timestamp == null || timestamp.length() == 0)
            return date;
        try {
            // The parsed value goes straight to Date(long), which reads it as milliseconds since
            // the epoch; for example "1000" gives one second after the epoch.
            long unixSeconds = Long.parseLong(timestamp);
            date = new Date(unixSeconds);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * USed to show short duration toast
     *
     * @param message
     */
    public static void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * USed to show long duration toast
     *
     * @param message
     */
    public static void showLongToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Single OK button; the cancelable flag decides whether the dialog can be dismissed without
     * the button, and such a dismissal calls no callback.
     */
    public static void showDialog(String content, boolean cancelable, final SimpleDialogCallback mDialogClickListener) {
        // Builder or show failures, such as a null activity, are printed and swallowed, so the
        // caller gets no callback and no error.
        try {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
            dialog.content(content).positiveText("OK").cancelable(cancelable);
            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mDialogClickListener.onPositive();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * OK and Cancel buttons, but only OK reaches the listener; Cancel just closes the dialog
     * because no negative handler is attached.
     */
    public static void showDialog(String content, final SimpleDialogCallback mDialogClickListener) {
        try {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
            dialog.content(content).positiveText("OK").negativeText("Cancel");
            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mDialogClickListener.onPositive();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * YES and Cancel each call the matching DialogCallback method; unlike the two overloads above,
     * exceptions here reach the caller.
     */
    public static void showDialog(String content, final DialogCallback mDialogClickListener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.content(content).positiveText("YES").negativeText("Cancel");
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onPositive();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onNegative();
            }
        });
        dialog.show();

    }

    /**
     * Same as the YES and Cancel dialog but with a title line above the content.
     */
    public static void showDialog(String title, String content, final DialogCallback mDialogClickListener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.title(title).content(content).positiveText("YES").negativeText("Cancel");
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onPositive();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onNegative();
            }
        });
        dialog.show();

    }

    /**
     * Caller supplies both button labels; cancelable is not set here, so a dismissal without a
     * button calls neither callback.
     */
    public static void showDialog(String content, String positive, String negative, final DialogCallback mDialogClickListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.content(content).positiveText(positive).negativeText(negative);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onPositive();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onNegative();
            }
        });
        builder.show();

    }

    /**
     * Cancelable is false, so the user must press one of the two buttons and exactly one callback
     * runs.
     */
    public static void showDialog(String title, String content, String positive, String negative, final DialogCallback mDialogClickListener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.title(title).content(content).positiveText(positive).negativeText(negative).cancelable(false);
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onPositive();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onNegative();
            }
        });
        dialog.show();

    }

    /**
     * Same as the previous overload but built on the given activity instead of the static one, so
     * it works before setContext.
     */
    public static void showDialog(Activity activity, String title, String content, String positive, String negative, final DialogCallback mDialogClickListener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.title(title).content(content).positiveText(positive).negativeText(negative).cancelable(false);
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onPositive();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mDialogClickListener.onNegative();
            }
        });
        dialog.show();

    }

    /**
     * @param path of the video file
     * @return
     */
    public static boolean isValidVideoFile(String path) {
        boolean isVideoPlayable;
        // Uri.parse accepts a plain path or a content or file URI; an unusable value only fails
        // later, inside the try block.
        Uri uri = Uri.parse(path);
        try {
            // Two checks must both pass: the container reports a video track, and MediaPlayer can
            // open the source.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.getApplicationContext(), uri);
            String hasVideo = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            retriever.release();
            // HAS_VIDEO metadata holds "yes" when a video track is present; any other value, or
            // null, makes the result false.
            isVideoPlayable = (hasVideo != null && "yes".equals(hasVideo));
            // MediaPlayer.create returns null when the source cannot be prepared, so mp.release()
            // then throws and the catch block returns false; a null activity fails the same way.
            MediaPlayer mp = MediaPlayer.create(activity.getApplicationContext(), uri);
            mp.release();

        } catch (Exception e) {
            EvroDexLogger.error(EvroDexLogTags.DEVICE_SETTINGS, "Video file not playable.");
            return false;
        }

        return isVideoPlayable;
    }

    /**
     * Only checks that the system reports an active network, not that the internet is reachable;
     * with a null context it returns false and shows no toast.
     */
    public static boolean isNetworkAvailable(boolean showToast) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                return true;
            } else {
                if (showToast)
                    showToast("You need an active Internet connection.");
                return false;
            }
        } else
            return false;
    }

    /**
     * Same check as the overload above but never shows a toast.
     */
    public static boolean isNetworkAvailable() {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                return true;
            }
            return false;
        } else
            return false;

    }

    /**
     * Checks wheather the given URL is valid are note
     *
     * @param url
     * @return
     */
    public static boolean isURL(String url) {
        if (url == null) {
            return false;
        }
        String urlPattern = "^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
        return url.matches(urlPattern);
    }

    /**
     * Check if we are connected to Internet.
     */
    public static boolean isConnectingToInternet(Context context) {
        // Uses the context passed in rather than the static one; any exception, including a null
        // context, is logged and leaves the result false.
        boolean connStat = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
            if (netInfo == null) {
                EvroDexLogger.debug(EvroDexLogTags.DEVICE_UTIL, "ConnectivityManagerNULL");
            } else {
                EvroDexLogger.debug(EvroDexLogTags.DEVICE_UTIL, "ConnectivityManagerNOTNULL");
                connStat = true;
            }
        } catch (Exception e) {
            EvroDexLogger.debug(EvroDexLogTags.DEVICE_UTIL, e.toString());
        }
        return connStat;

    }

    /**
     * To show local log of any kind
     *
     * @param msg
     */
    public static void log(String msg) {
        // Writes at info level with a fixed tag, so every message from here shares one logcat tag.
        Log.i("Util Log: ", msg);
    }

    /**
     * The delay is in milliseconds; new Handler() binds to the calling thread's Looper, so this
     * must be called from a thread that has one, usually the main thread.
     */
    public static void delayedTask(int delay, final EventListener eventListener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eventListener.onEvent();
            }
        }, delay);
    }

    public static void runOnUiThread(Activity mActivity, final EventListener eventListener) {
        // If the caller is already on the UI thread the listener runs at once; otherwise it is
        // posted to the UI thread's queue.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventListener.onEvent();
            }
        });


    }

    public static void runOnUiThread(final EventListener eventListener) {
        // Uses the static activity, so setContext(Activity) must have run first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eventListener.onEvent();
            }
        });


    }

    /**
     * Length takes a Snackbar length constant or a duration; the returned instance lets callers
     * dismiss it early.
     */
    public static Snackbar showSnackBarWithAction(View parentLayout, String message, String textAction, int length, final EventListener eventListener) {
        Snackbar snackBar = Snackbar
                .make(parentLayout, "" + message, length)
                .setAction(textAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eventListener.onEvent();
                    }
                });
        // The message view is looked up by the support library's snackbar text id and recoloured
        // white before showing.
        TextView textView = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackBar.show();
        return snackBar;

    }

    /**
     * Stays on screen until the action is tapped or the caller dismisses the returned snackbar,
     * because the length is indefinite.
     */
    public static Snackbar showSnackBarWithAction(View parentLayout, String message, String textAction, final EventListener eventListener) {
        Snackbar snackBar = Snackbar
                .make(parentLayout, "" + message, Snackbar.LENGTH_INDEFINITE)
                .setAction(textAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eventListener.onEvent();
                    }
                });
        TextView textView = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackBar.show();
        return snackBar;

    }

    /**
     * Short-lived message with no action; text colour is set the same way as in the action
     * variants.
     */
    public static Snackbar showSnackBar(View parentLayout, String message) {
        Snackbar snackBar = Snackbar
                .make(parentLayout, "" + message, Snackbar.LENGTH_SHORT);
        TextView textView = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackBar.show();
        return snackBar;

    }

    public static void copySerialNumber(String serialNumber) {
        // Before Honeycomb the legacy text clipboard gets a lower-cased copy, so "AB12" is stored
        // as "ab12"; newer devices store the text unchanged as plain ClipData.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(serialNumber.toLowerCase());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", serialNumber);
            clipboard.setPrimaryClip(clip);

        }
        // The confirmation toast shows on both paths once the clipboard has been written.
        showToast("Copied");
    }


    /**
     * Returns an untyped Object that the caller must cast; any Gson or type failure is logged and
     * yields null rather than an exception.
     */
    public static Object convertJSONToPoJo(String jsonString, Class<?> classType) {
        Object object = null;
        try {
            // With no type arguments, getParameterized produces a type for the class itself, so
            // this works for non-generic target classes.
            Type dtoResponse = TypeToken.getParameterized(classType).getType();
            object = new Gson().fromJson(jsonString, dtoResponse);

        } catch (Exception e) {
            EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Unexpected exception converting jsonString to Java Object ->" + e.getMessage());

        }
        return object;
    }

    public static String convertPoJoToJSON(Object object) {
        // Default Gson settings: fields holding null are left out of the output, and a null object
        // becomes the text "null".
        Gson gson = new GsonBuilder().create();
        return gson.toJson(object);

    }


    public static void sendNotification(String messageBody) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Built from the static context but posted through the activity's NotificationManager, so
        // both setContext fields must be set.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new call replace the previous notification instead of stacking
        // a new one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * False when no activity is set or the API level is below 18, where isDeviceOwnerApp is
     * unavailable; otherwise asks the device policy service about this package.
     */
    public static boolean isDeviceOwner() {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                DevicePolicyManager mDevicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
                return mDevicePolicyManager.isDeviceOwnerApp(activity.getPackageName());
            }
        }
        return false;

    }

    public static boolean isLollipopAndAbove() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return true;
        else
            return false;
    }

    /**
     * nextInt(15) yields 0 to 14, so the result always lies between 65 and 79 inclusive.
     */
    public static int getRandomNumber() {
        Random r = new Random();
        return r.nextInt(15) + 65;
    }

    // return true if file was already added to queue, and false if it wasn't

    /**
     * @param localPath
     * @param addToQueue :: if true add to queue else dont add it
     * @return
     */
    public static boolean isFileQueued(String localPath, boolean addToQueue) {
        // Combined check-and-add: returns true if the path is already queued; otherwise adds it
        // when addToQueue is true and returns false. Example: the first call with ("a", true)
        // returns false and queues "a"; a repeat call returns true.
        if (filesBeingDownloaded == null) filesBeingDownloaded = new ArrayList<String>();
        if (filesBeingDownloaded.contains(localPath)) {
            return true;
        } else if (addToQueue) {
            filesBeingDownloaded.add(localPath);
        }
        return false;
    }

    /**
     * True only when the queue exists and holds at least one path.
     */
    public static boolean isFileAnyQueued() {
        if (filesBeingDownloaded != null && filesBeingDownloaded.size() > 0)
            return true;
        return false;
    }

    // return true if file is currently in the queue
    public static boolean isFileQueued(String localPath) {
        // Read-only check that never creates the list and never adds to it.
        if (filesBeingDownloaded != null && filesBeingDownloaded.contains(localPath)) {
            return true;
        }
        return false;
    }

    public static void removeFileFromQueue(String path) {
        if (filesBeingDownloaded != null && filesBeingDownloaded.contains(path)) {
            // Removes the path if present; unknown paths and an uncreated queue are ignored.
            filesBeingDownloaded.remove(path);
        }
    }

    public static String getApplicationName(Context context) {
        // labelRes is 0 when the manifest label is a literal string rather than a resource, and
        // getString(0) then throws.
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    public static String getPackageName(Context context) {
        // Reads the running app's package name, whereas getHardCodedPackageName returns the fixed
        // constant regardless of the installed package.
        return context.getApplicationInfo().packageName;
    }

    public static String getHardCodedPackageName() {
        return PACKAGE_NAME;
    }

    public static void toggleDeveloperMode() {

        PreferenceHelper sharedPrefrence = new PreferenceHelper(ApplicationLoader.getInstance());
        sharedPrefrence.getBoolean(KEY_DEV_MODE);
        // Writes back the negation of the stored value, so each call flips developer mode.
        sharedPrefrence.addBoolean(KEY_DEV_MODE, !sharedPrefrence.getBoolean(KEY_DEV_MODE));

        Vibrator v = (Vibrator) ApplicationLoader.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // A 45 ms vibration gives tactile feedback for the toggle.
        v.vibrate(45);

        // Re-reads the preference so the toast reports the value that was just stored.
        if (sharedPrefrence.getBoolean(KEY_DEV_MODE))
            Toast.makeText(ApplicationLoader.getInstance(), "Dev mode enabled", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(ApplicationLoader.getInstance(), "Dev mode disabled", Toast.LENGTH_SHORT).show();

    }

    public static boolean isDevModeEnabled() {
        // Builds a fresh helper on each call, so the current stored value is always read.
        PreferenceHelper sharedPreference = new PreferenceHelper(ApplicationLoader.getInstance());
        return sharedPreference.getBoolean(KEY_DEV_MODE);
    }

    public static void showDevToast(String message) {
        // The toast only shows while developer mode is on, which makes these messages invisible to
        // normal users.
        if (isDevModeEnabled()) {
            Toast.makeText(ApplicationLoader.getInstance(), "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isPlayStoreVersion() {
        // The two build checks always return opposite values, since both read the same constant.
        return Constants.isPlayStoreVersion;
    }

    public static boolean isDemoVersion() {
        return !Constants.isPlayStoreVersion;
    }

    /**
     * @param milliseconds
     */
    public static void vibrate(int milliseconds) {

        // Silent no-op when no context is set; the duration is in milliseconds.
        if (context != null) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(milliseconds);
        }

    }

    /**
     * Shared permission flag; false until some caller sets it.
     */
    public static boolean askedForPermissions = false;

    public static boolean isMiniTablet() {
        boolean isZTE = false;

        try {
            // Compares the lower-cased manufacturer with a fixed string; any exception here leaves
            // the result false.
            isZTE = Build.MANUFACTURER.toLowerCase().equals("zteng");

        } catch (Exception e) {

        }
        return isZTE;
    }
    public static boolean isHuawei() {
        boolean isHuawei = false;

        try {
            // Lower-casing makes the match case-insensitive, so "HUAWEI" and "Huawei" both return
            // true.
            isHuawei = Build.MANUFACTURER.toLowerCase().equals("huawei");

        } catch (Exception e) {

        }
        return isHuawei;
    }

    public static void animateSyncButton(final ImageView imgItemSync, boolean animate, boolean repeat) {
        Animation rotateAnimation;
        // Stopping works even without a context; starting needs the context to load the animation
        // resource and does nothing if it is null.
        if (!animate) imgItemSync.clearAnimation();
        else if (context != null) {
            // Clears any running animation first so a new start does not overlap the old one.
            imgItemSync.clearAnimation();
            imgItemSync.setVisibility(View.VISIBLE);
            // The repeat flag only picks which animation resource is loaded; the listener below is
            // the same for both.
            if (repeat)
                rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_btn_retry_repeat);
            else rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_btn_retry);
            imgItemSync.startAnimation(rotateAnimation);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The button stays disabled while it spins and is re-enabled when the
                    // animation ends, which blocks repeated taps during a sync.
                    imgItemSync.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgItemSync.setEnabled(true);
                }
            });

        }
    }

    public static boolean isDebugMode() {
        // Hard-wired to false, so any branch guarded by this check never runs.
        return false;
    }
    public static void flashTestButton(final View testButton){
        // The highlight colour is set now and replaced after the delay, so the flash lasts about
        // one delay period.
        testButton.setBackgroundColor(0xFFBB1D00);
        // Relies on delayedTask, so this must be called on a thread with a Looper, normally the UI
        // thread.
        delayedTask(ConstantValues.DELAY_1_SECONDS, new EventListener() {
            @Override
            public void onEvent() {
                testButton.setBackgroundColor(0x000000);
            }
        });
    }

    /**
     * The duration is in milliseconds and is independent of the toast's own LONG length.
     */
    public static void showCustomLengthToast(final int duration,String message) {
        final Toast mToastToShow;

        mToastToShow = Toast.makeText(context, message, Toast.LENGTH_LONG);

        // Set the toast and duration
        CountDownTimer toastCountDown;
        // Calls show() again on every 1000 ms tick to keep the toast visible, then cancels it when
        // the timer finishes. Example: a duration of 5000 keeps it up for about five seconds,
        // while a duration shorter than the LONG length hides it early through cancel().
        toastCountDown = new CountDownTimer(duration, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }
            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        // Show the toast and starts the countdown
        mToastToShow.show();
        toastCountDown.start();
    }

    public static String[] toStringArray(List<String> list){
        // The array is sized to match the list, so toArray fills it directly without allocating
        // another; a null list throws.
        return list.toArray(new String[list.size()]);
    }


    /*
     * check if micro signs launcher app is installed or not
     * returns true of false against availability
     * */
    public static boolean isLauncherAppInstalled(Activity activity) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launchable
        // activity, so both cases return false.
        return activity.getPackageManager().getLaunchIntentForPackage("com.evrodex.launcher") != null;

    }


}
