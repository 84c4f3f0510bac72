package com.evrodex.browser.service;

import android.content.Context;

import com.evrodex.browser.utility.PreferenceHelper;

/**
 * This interface defines common utility methods, including setting the version of the Application
 */

public interface CommonUtilService {
    void setApplicationVersionName(Context context, PreferenceHelper preferenceHelper);

    /**
     * Returns the device's time offset in minutes as a string.
     */
    String getOffsetTimeinMinutes();

    /**
     * Reports whether the given key is treated as a URL.
     */
    boolean isURL(String key);
}
