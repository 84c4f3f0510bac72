/*
 * Shows an email/password form plus a four-step progress panel (authentication, serial,
 * enrollment, installation check), and acts as the screen side of LoginPresenterImpl. onCreate
 * injects services, binds views, creates the presenter and asks it to set up listeners, check
 * login status and cancel any pending bounce-back alarm. The LoginActivityCallbacks methods give
 * the presenter device identifiers, switching between the form and the progress panel, dialogs and
 * navigation to the next screen. The static isBackStackAvailable flag records whether the panel is
 * showing, so the back key returns to the form rather than closing the screen.
 */
package com.evrodex.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrodex.browser.R;
import com.evrodex.browser.alarm.Alarm;
import com.evrodex.browser.alarm.service.AlarmReceiver;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.font.RobotoTextView;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.DialogCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.mdm.ApkManagerDialog;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;
import com.evrodex.browser.views.FloatLabeledEditText;
import com.squareup.otto.Subscribe;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A login screen that offers login via email/password.
 */

public class LoginActivity extends BaseActivity implements LoginActivityCallbacks {


    /**
     * Class-wide logger; the rest of this class logs through EvroDexLogger and Log instead.
     */
    private static Logger log = LoggerFactory.getLogger(LoginActivity.class);
    /**
     * Static, so it is shared by every LoginActivity instance and outlives each one; hideLoginBox
     * sets it true, showLoginBox and onBackPressed set it false.
     */
    private static boolean isBackStackAvailable =false;
    /**
     * Progress panel views: each step has a label, a progress bar and a status icon, reset by
     * invalidateLoginStepsUI and then set by updateLoginStatusProgressUI.
     */
    @BindView(R.id.loginStatusBox)
    LinearLayout loginStatusBox;

    @BindView(R.id.progressBarAuth)
    ProgressBar progressBarAuth;
    @BindView(R.id.progressBarSerial)
    ProgressBar progressBarSerial;
    @BindView(R.id.textAuthenticating)
    TextView textAuthenticating;
    @BindView(R.id.textGettingSerial)
    TextView textGettingSerial;
    @BindView(R.id.progressBarEnroll)
    ProgressBar progressBarEnroll;
    @BindView(R.id.textEnrollingDevice)
    TextView textEnrollingDevice;
    @BindView(R.id.progressBarInstall)
    ProgressBar progressBarInstall;
    @BindView(R.id.textCheckingInstallStatus)
    TextView textCheckingInstallStatus;
    @BindView(R.id.imageAuthStatus)
    ImageView imageAuthStatus;
    @BindView(R.id.imageSerialStatus)
    ImageView imageSerialStatus;
    @BindView(R.id.imageEnrollStatus)
    ImageView imageEnrollStatus;
    @BindView(R.id.imageInstallStatus)
    ImageView imageInstallStatus;


    // UI references.
    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    /**
     * Read lower-cased and trimmed when logging in.
     */
    @BindView(R.id.eTextEmail)
    FloatLabeledEditText eTextEmail;

    @BindView(R.id.eTextPassword)
    FloatLabeledEditText eTextPassword;

    @BindView(R.id.buttonLogin)
    RobotoTextView btnLogin;
    @BindView(R.id.loginBox)
    LinearLayout loginBox;

    /**
     * Set only by showSnackBar and dismissed by onBackPressed; null until a snackbar has been
     * shown.
     */
    private Snackbar snackBar;

    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * Content root, used as the anchor view for snackbars.
     */
    @BindView(android.R.id.content)
    View parentLayout;

    /**
     * The injected services stay null until onCreate runs the login component's inject.
     */
    @Inject
    PreferenceHelper preferenceHelper;

    @Inject
    ConnectionService connectionService;

    @Inject
    LocalCacheService localCacheService;

    /**
     * Null until the logo is long-pressed; onResume continues the dialog once it exists.
     */
    private ApkManagerDialog apkManagerDialog;

    /**
     * Request code for the single READ_PHONE_STATE request, kept apart from the 1001 used by
     * requestPermissions.
     */
    final int REQUEST_ID_SERIAL_LOGIN_PERMISSION=9090;


    /**
     * Created in onCreate with this activity as its callbacks; every presenter call below depends
     * on it.
     */
    private LoginPresenterImpl loginPresenterImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(R.layout.activity_login);

        // Injection comes early because the presenter calls and the logger set-up below use
        // localCacheService and the other injected services.
        ApplicationLoader.getLoginComponent().inject(this);
        ButterKnife.bind(this);

        Util.setContext(this);

        // The presenter must exist before initViews, checkLoginStatus and cancelPendingBounceBack
        // are called on it.
        loginPresenterImpl = new LoginPresenterImpl(this);
        // Set up the login form.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ((TextView) findViewById(R.id.appVersion)).setText("v" + gerCurrentVersion());

        loginPresenterImpl.initViews();

        loginPresenterImpl.checkLoginStatus();

        /*Cancel pending alarm */
        loginPresenterImpl.cancelPendingBounceBack();


        /*Long press on the logo opens the launcher installation dialog*/
        imageLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLauncherInstallationDialog();
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run on release.
                return false;
            }
        });

        // Set only after injection, since localCacheService is null before it.
        EvroDexLogger.setLocalCacheService(localCacheService);
        EvroDexLogger.debug(EvroDexLogTags.LOGIN_ACTIVITY, "Login Initialized");

    }




    @Override
    public boolean isNetworkAvailable() {
        return Util.isNetworkAvailable();
    }

    @Override
    public void initViews() {

        // The button goes through attemptLogin, which checks the phone-state permission before
        // reading the fields.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

//Handle keyboard done event
        eTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Done action is handled; any other action returns false and keeps the
                // keyboard's default behaviour.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace-only input counts as empty; in either branch the action is marked
                    // handled, so the keyboard's own Done behaviour does not run.
                    if(eTextEmail.getText().toString().toLowerCase().trim().isEmpty()){
                        eTextEmail.setError(getString(R.string.hint_login_email));
                    }
                    else{
                        eTextPassword.requestFocus();
                    }
                    handled = true;
                }
              return handled;
            }
        });


//Handle keyboard done event
        eTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // The password is not trimmed, so a value of only spaces passes this check.
                    if(eTextPassword.getText().toString().isEmpty()){
                        eTextPassword.setError(getString(R.string.hint_login_password));
                        // handled becomes true only for an empty password; a filled one triggers
                        // the login click and returns false, letting the default Done behaviour
                        // also run.
                        handled = true;
                    }
                    else{
                        btnLogin.performClick();
                    }
                }

                return handled;
            }
        });



        //set on click listener
        textGettingSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the serial step label shows the presenter's serial in a snackbar with a
                // copy action.
                final String serial =loginPresenterImpl.getDeviceSerialNo();

                Util.showSnackBarWithAction(parentLayout, serial, getString(R.string.text_copy), new EventListener() {
                    @Override
                    public void onEvent() {
                        Util.copySerialNumber(serial);
                    }
                });

            }
        });

    }


    private void attemptLogin() {


        if(isSerialPermissionGranted()) {

            String email = eTextEmail.getText().toString().toLowerCase().trim();
            String passw = eTextPassword.getText().toString();

            if(email.isEmpty()) {
                eTextEmail.setError(getString(R.string.hint_login_email));
            } else if(passw.isEmpty()) {
                eTextPassword.setError(getString(R.string.hint_login_password));
            } else {
                // The keyboard is hidden before authentication starts, so it does not cover the
                // progress panel.
                dismissKeyboard(eTextEmail);
                loginPresenterImpl.authenticateUser(email, passw);
            }
        }else{

            // Without the permission no login is attempted: Grant asks for READ_PHONE_STATE and
            // Exit finishes the activity, so after granting the user must tap login again.
            Util.showDialog("Missing critical permission", "A permission is required to uniquely identify the device", "Grant", "Exit",

                    new DialogCallback() {
                        @Override
                        public void onPositive() {

                            PermissionUtils.forceRequestPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
                        }

                        @Override
                        public void onNegative() {



                            finish();

                        }
                    });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Continues the launcher dialog each time the activity returns to the foreground, but only
        // after a logo long press has created it.
        if(apkManagerDialog!=null)
        {
            apkManagerDialog.continueLauncherDialog();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }




    /**
     * On API 23 and above this only logs and returns null; below that it returns the Wi-Fi
     * connection's MAC address in lower case.
     */
    @Override
    public String getMacAddress() {
        String lowerCaseMacAddress = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EvroDexLogger.debug(EvroDexLogTags.LOGIN_ACTIVITY, "Android 6.0");
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            lowerCaseMacAddress = macAddress.toLowerCase();
            EvroDexLogger.debug(EvroDexLogTags.LOGIN_ACTIVITY, "MAC Address:" + lowerCaseMacAddress);
        }
        return lowerCaseMacAddress;

    }


    /**
     * Same check that gates attemptLogin and getIMEIEAddress.
     */
    public boolean isSerialPermissionGranted()
    {
        return PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);
    }


    /**
     * When PermissionUtils reports that a prompt can be shown, asks the system with request code
     * 9090; otherwise shows a toast and opens the app's details screen so the user can turn the
     * permission on there.
     */
    private void requestSerialPermission() {
        if (PermissionUtils.canPromptForPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_ID_SERIAL_LOGIN_PERMISSION);
        }
        else{
            Util.showLongToast("Please select \"Permissions\" and turn on missing permissions");
            PermissionUtils.launchAppDetailsActivity(this);
        }
    }



    /**
     * Reads this package's versionName for the "v" label that onCreate sets.
     */
    private String gerCurrentVersion(){
        PackageInfo pInfo=null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return pInfo.versionName;
    }

    /**
     * Runs only above API 21 and at most once while Util.askedForPermissions stays true, which
     * onStop clears. For example, if three permissions are listed and one is granted, the other
     * two go in one request with code 1001; the flag is set even when nothing was needed.
     */
    @Override
    public void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!Util.askedForPermissions) {
                List<String> listPermissionsNeeded = new ArrayList<>();
                for (String p : ConstantValues.permissionsList) {

                    if (!PermissionUtils.isPermissionGranted(this, p)) {
                        listPermissionsNeeded.add(p);
                    }
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1001);
                }

                Util.askedForPermissions = true;
            }
        }
    }

    /**
     * Close virtual keyboard
     *
     * @param editText EditText
     */
    private void dismissKeyboard(FloatLabeledEditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }



    /**
     * When the progress panel is showing, back clears the flag, dismisses any snackbar, moves the
     * cursor to the end of the email, empties the password and returns to the form; otherwise it
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(isBackStackAvailable)
        {
            isBackStackAvailable=false;
            if(snackBar!=null){
                snackBar.dismiss();
            }
            if(eTextEmail!=null && eTextPassword!=null) {
                eTextEmail.setSelection(eTextEmail.getText().length());
                eTextPassword.setText("");
            }

            showLoginBox();
        }else {
            finish();
        }

    }

    @Override
    public void startLoginActivity() {
        // The flags add up, so the new login screen starts a new task and clears the old one.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Subscribe
    public void receiveMessage(EventMessage eventMessage) {

    }

    @Override
    public void cancelPendingBounceBack() {

        // Nothing is cancelled when bounce-back is off in the local settings.
        if(localCacheService.getLocalSettingsContent().isBounceBackEnabled())
        {
            Log.d(getClass().getSimpleName()  , "Canceling pending alarm");
            // PendingIntent matching ignores extras, so the receiver component and request code 0
            // identify the alarm; FLAG_CANCEL_CURRENT cancels a matching PendingIntent and creates
            // a new one, which AlarmManager.cancel then uses to find and remove the scheduled
            // alarm.
            Intent myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
            myIntent.putExtra("alarm", new Alarm());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager)getApplicationContext().getSystemService(Activity.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * loginStatus is indexed by the STEP_ constants and holds STATE_ values, so it must be long
     * enough for every STEP_ index. For example, authentication STATE_OK and serial
     * STATE_IN_PROGRESS give a tick on the first step and a bold label with a spinner on the
     * second, while a step whose value matches no case stays reset.
     */
    @Override
    public void updateLoginStatusProgressUI(final int[] loginStatus) {

        // Posted to the UI thread because the presenter may report progress from another thread.
        Util.runOnUiThread(new EventListener() {
            @Override
            public void onEvent() {

                hideLoginBox();

                // Each case only turns views on, so without this reset a step that moved from in
                // progress to OK would keep its spinner and bold label.
                invalidateLoginStepsUI();

                switch (loginStatus[LoginPresenterImpl.STEP_AUTHENTICATION]) {
                    case LoginPresenterImpl.STATE_IN_PROGRESS:

                        progressBarAuth.setVisibility(View.VISIBLE);

                        textAuthenticating.setTypeface(null, Typeface.BOLD);

                        break;

                    case LoginPresenterImpl.STATE_OK:

                        imageAuthStatus.setVisibility(View.VISIBLE);
                        imageAuthStatus.setImageResource(R.drawable.ic_ok);



                        break;

                    case LoginPresenterImpl.STATE_BAD:

                        imageAuthStatus.setVisibility(View.VISIBLE);
                        imageAuthStatus.setImageResource(R.drawable.ic_warning);


                        break;
                }

                switch (loginStatus[LoginPresenterImpl.STEP_GET_SERIAL]) {
                    case LoginPresenterImpl.STATE_IN_PROGRESS:

                        progressBarSerial.setVisibility(View.VISIBLE);

                        textGettingSerial.setTypeface(null, Typeface.BOLD);


                        break;

                    case LoginPresenterImpl.STATE_OK:

                        imageSerialStatus.setVisibility(View.VISIBLE);
                        imageSerialStatus.setImageResource(R.drawable.ic_ok);



                        break;

                    case LoginPresenterImpl.STATE_BAD:

                        imageSerialStatus.setVisibility(View.VISIBLE);
                        imageSerialStatus.setImageResource(R.drawable.ic_warning);


                        break;
                }

                switch (loginStatus[LoginPresenterImpl.STEP_ENROLL]) {
                    case LoginPresenterImpl.STATE_IN_PROGRESS:

                        progressBarEnroll.setVisibility(View.VISIBLE);

                        textEnrollingDevice.setTypeface(null, Typeface.BOLD);


                        break;

                    case LoginPresenterImpl.STATE_OK:

                        imageEnrollStatus.setVisibility(View.VISIBLE);
                        imageEnrollStatus.setImageResource(R.drawable.ic_ok);



                        break;

                    case LoginPresenterImpl.STATE_BAD:

                        imageEnrollStatus.setVisibility(View.VISIBLE);
                        imageEnrollStatus.setImageResource(R.drawable.ic_warning);


                        break;
                }

                switch (loginStatus[LoginPresenterImpl.STEP_INSTALLATION]) {
                    case LoginPresenterImpl.STATE_IN_PROGRESS:

                        progressBarInstall.setVisibility(View.VISIBLE);

                        textCheckingInstallStatus.setTypeface(null, Typeface.BOLD);


                        break;

                    case LoginPresenterImpl.STATE_OK:

                        imageInstallStatus.setVisibility(View.VISIBLE);
                        imageInstallStatus.setImageResource(R.drawable.ic_ok);
                        break;

                    case LoginPresenterImpl.STATE_BAD:

                        imageInstallStatus.setVisibility(View.VISIBLE);
                        imageInstallStatus.setImageResource(R.drawable.ic_warning);
                        break;
                }


            }
        });


    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden bars and icons take no layout space.
     */
    private void invalidateLoginStepsUI() {


        textAuthenticating.setTypeface(null, Typeface.NORMAL);
        progressBarAuth.setVisibility(View.GONE);
        imageAuthStatus.setVisibility(View.GONE);

        textGettingSerial.setTypeface(null, Typeface.NORMAL);
        progressBarSerial.setVisibility(View.GONE);
        imageSerialStatus.setVisibility(View.GONE);

        textEnrollingDevice.setTypeface(null, Typeface.NORMAL);
        progressBarEnroll.setVisibility(View.GONE);
        imageEnrollStatus.setVisibility(View.GONE);

        textCheckingInstallStatus.setTypeface(null, Typeface.NORMAL);
        progressBarInstall.setVisibility(View.GONE);
        imageInstallStatus.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread; setting the flag makes the back key return to the form instead of
     * finishing.
     */
    @Override
    public void hideLoginBox() {
        Util.runOnUiThread(new EventListener() {
            @Override
            public void onEvent() {
                loginBox.setVisibility(View.GONE);
                loginStatusBox.setVisibility(View.VISIBLE);
                isBackStackAvailable =true;
            }
        });

    }

    /**
     * Inverse of hideLoginBox; clearing the flag makes the next back press finish the activity.
     */
    @Override
    public void showLoginBox() {
        Util.runOnUiThread(new EventListener() {
            @Override
            public void onEvent() {

                loginBox.setVisibility(View.VISIBLE);
                loginStatusBox.setVisibility(View.GONE);
                isBackStackAvailable =false;
            }
        });

    }

    @Override
    public void setEditTextEmail(String email) {
        // Only the email view is null-checked; the cursor goes to the end of the text and the
        // password is emptied.
        if(eTextEmail!=null) {
            eTextEmail.setText("" + email);
            eTextEmail.setSelection(eTextEmail.getText().length());

            eTextPassword.setText("");
        }
    }

    @Override
    public void showPermissionDeniedDialog() {
        // The only action finishes the activity, so login cannot go on without the permission.
        Util.showDialog(getString(R.string.message_permission_denied), false, new SimpleDialogCallback() {
            @Override
            public void onPositive() {
                finish();
            }
        });
    }

    @Override
    public void hasActiveInternetConnection(final AbstractCallback abstractCallback) {
        // The answer arrives through abstractCallback rather than as a return value.
        connectionService.hasActiveInternetConnection(getApplicationContext(), abstractCallback);
    }

    @Override
    public void startMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        // Finishing here keeps the login screen out of the back stack.
        startActivity(intent);
        finish();
    }

    @Override
    public void startInstallationActivity() {

        Intent intent = new Intent(this, InstallationViewActivity.class);
        // The login activity finishes right after starting the installation screen.
        startActivityForResult(intent, 0);
        finish();
    }

    @Override
    public void showInstallationActivityDialog() {
        // The dialog opens after the DELAY_100_MILLISECONDS delay; Yes leads to the installation
        // screen and Later to the main screen, and either path finishes this activity.
        Util.delayedTask(ConstantValues.DELAY_100_MILLISECONDS, new EventListener() {
            @Override
            public void onEvent() {
                Util.showDialog(LoginActivity.this, getString(R.string.heading_device_installation),
                        getString(R.string.message_device_not_installed),
                        getString(R.string.text_yes),
                        getString(R.string.text_later), new DialogCallback() {
                    @Override
                    public void onPositive() {
                        startInstallationActivity();
                    }

                    @Override
                    public void onNegative() {
                      startMainActivity();
                    }
                });
            }
        });

    }

    @Override
    public void showLauncherInstallationDialog() {

        // A new dialog replaces any earlier one, and that new instance is the one onResume
        // continues.
        apkManagerDialog = new ApkManagerDialog(LoginActivity.this);
        apkManagerDialog.showLauncherDialog(new SimpleDialogCallback() {

            @Override
            public void onPositive() {
                loginPresenterImpl.startActivity();
            }
        });
    }


    @Override
    public boolean isLauncherAppInstalled() {
        return Util.isLauncherAppInstalled(LoginActivity.this);
    }


    @Override
    public void showSnackBar(String title, String actionText, EventListener eventListener) {

        // The reference is kept so onBackPressed can dismiss it.
        snackBar = Util.showSnackBarWithAction(parentLayout, title, actionText, eventListener);
    }

    /*Get Device serial number */
    @Override
    public String getIMEIEAddress() {


        // Without READ_PHONE_STATE the literal "PERMISSION_NOT_GRANTED" is returned. With it, the
        // telephony device id is used if isValidIMEI accepts it; otherwise the cached serial is
        // used, and if the cache is empty a new id is made and cached, so later calls return the
        // same value.
        String devId="";

        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {

            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            if(telephonyManager!=null)
                devId = telephonyManager.getDeviceId();

            EvroDexLogger.debug(EvroDexLogTags.LOGIN_ACTIVITY, "IMEI Address:" + devId);



            if(!isValidIMEI(devId)){


                /*Fall back to a cached or newly generated unique id*/
                devId = localCacheService.getDeviceSerialNumber();

                if(devId.equals("") || devId.length()<1){



                    UUID    uuid = UUID.randomUUID();

                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());

                    // The id is a random UUID, a dash and the current Timestamp text; the space
                    // between the timestamp's date and time parts becomes a dash.
                    String uniqueID = (uuid.toString() + "-"+ timestamp).trim().replaceAll(" ","-");

                    devId = uniqueID;

                    localCacheService.setDeviceSerialNumber(devId);

                }
            }



        }
        else{

            devId=  "PERMISSION_NOT_GRANTED";
        }


        return devId;
    }


    /**
     * True only for a non-null string with at least one character other than '0': "0000" and ""
     * give false, "0001" gives true, and null gives false.
     */
    private boolean isValidIMEI(String imei){

        if(imei!=null) {

            for (int i = 0; i < imei.length(); i++) {
                if (imei.charAt(i) != '0') {

                    return true;
                }
            }
            return false;
        }

        return false;

    }



    @Override
    protected void onStop() {
        super.onStop();

        // Clearing the flag lets requestPermissions ask again after the activity has been stopped
        // and comes back.
        Util.askedForPermissions=false;

    }
}
