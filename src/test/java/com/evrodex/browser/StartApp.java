/*
 * Finds the launcher activity through the package manager, so the first screen the manifest
 * chooses is the one started and printed. If an email property is given, it fills the login form,
 * clicks login and pumps the main looper until a dialog shows or the wait runs out, then prints
 * the screen and any dialog. The server is started and stopped by hand instead of as a rule.
 */
package com.evrodex.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would: Robolectric creates the application and the launcher
 * activity that the manifest names, against the stand-in server, and the text its screen shows is
 * printed. Given -Demail and -Dpassword, it logs in and prints what shows next. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Throwable {
        // Calling before() directly also resets the app's static state and points its addresses at
        // this server, as the rule does in the other tests.
        StubServerRule server = new StubServerRule();
        server.before();
        System.out.println("Stand-in server at " + server.server.url());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity the manifest marks for the launcher; its class is
        // loaded by that name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView());

        String email = System.getProperty("email");
        if (email != null) {
            // Granted before the click, so login runs as on a device that allowed phone-state
            // access.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            ((TextView) activity.findViewById(R.id.eTextEmail)).setText(email);
            ((TextView) activity.findViewById(R.id.eTextPassword)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.buttonLogin).performClick();
            // At most 200 rounds of idling and a 50 ms sleep cap the wait at about ten seconds;
            // the first dialog to appear ends it early.
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("After login as " + email + ":");
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
        server.after();
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint in brackets, so empty fields still show what they
            // are for; a missing hint prints as [null].
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + text);
        }
        // Children are visited in index order, depth first, so lines follow the layout tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
