/*
 * Hides or unhides a list of apps through DevicePolicyManager on a background thread while a
 * non-cancelable progress dialog blocks the activity. onPreExecute shows the dialog titled for the
 * chosen direction, doInBackground applies setApplicationHidden to each app's package with a short
 * pause between apps and publishes a running count, and onPostExecute dismisses the dialog and
 * reports to the callback. The isPolicyDeployed flag is written in the background and read on the
 * UI thread after completion.
 */
package com.evrodex.browser.tasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.os.AsyncTask;
import android.os.Build;

import com.evrodex.browser.dto.App;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.mdm.DeviceAdminRcvr;
import com.evrodex.browser.utility.ConstantValues;

import java.util.List;

public class AppsPolicyTask extends AsyncTask<String, String, String> {
    /**
     * Starts true and is cleared only when an exception escapes the loop, so a list that is only
     * partly processed is reported as a failure as a whole.
     */
    boolean isPolicyDeployed = true;
    private List<App> apps;
    private DevicePolicyManager devicePolicyManager;
    private Activity activity;
    private boolean toggleHide;
    private String title;
    private AbstractCallback callback;
    private ProgressDialog progressDialog;

    public AppsPolicyTask(DevicePolicyManager devicePolicyManager, Activity activity, List<App> apps, boolean toggleHide, AbstractCallback callback) {
        this.apps = apps;
        this.activity = activity;
        this.devicePolicyManager = devicePolicyManager;
        this.toggleHide = toggleHide;
        this.callback = callback;

        if (toggleHide)
            title = "Deploying policy...";
        else
            title = "Revoking policy...";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, title, "", true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected String doInBackground(String... params) {

        try {
            int i = 0;
            for (App app : apps) {
                devicePolicyManager.setApplicationHidden(DeviceAdminRcvr.getComponentName(activity), app.getAppPackage(), toggleHide);
                i++;
                // The count is taken after the call, so the message reads "...(1 of 5)" after the
                // first app and "...(5 of 5)" after the last.
                publishProgress(app.getAppName() + "...(" + i + " of " + apps.size() + ")");

                try {
                    Thread.sleep(ConstantValues.DELAY_200_MILLISECONDS);
                } catch (InterruptedException e) {
                    // An interrupt skips the remaining apps without clearing isPolicyDeployed, so
                    // completion is still reported as success.
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            isPolicyDeployed = false;
        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        //Update the progress here
        progressDialog.setMessage("" + values[0]);

    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        // Failure reports false; success reports toggleHide, the hidden state just applied.
        if (!isPolicyDeployed)
            callback.onAction(isPolicyDeployed, 0);
        else callback.onAction(toggleHide, 0);
    }
}
