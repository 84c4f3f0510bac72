/*
 * Stores the given activity and its application context and does nothing further with them.
 */
package com.evrodex.browser.ui.settings;

import android.app.Activity;
import android.content.Context;

public class ListContentAppsPolicy {

    private Activity activity;
    private Context context;

    public ListContentAppsPolicy(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }
}
