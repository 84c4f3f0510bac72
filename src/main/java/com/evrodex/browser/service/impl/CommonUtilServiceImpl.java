/*
 * Backs CommonUtilService with small helpers. It stores the build's version name in preferences,
 * reports the default time zone's current offset in minutes as text, and hands URL checks to Util.
 */
package com.evrodex.browser.service.impl;

import android.content.Context;

import com.evrodex.browser.BuildConfig;
import com.evrodex.browser.service.CommonUtilService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;

import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Implements CommonUtilService: the app version, the time offset and the URL check.
 */
public class CommonUtilServiceImpl implements CommonUtilService {

    @Inject
    public CommonUtilServiceImpl() {
    }

    @Override
    public void setApplicationVersionName(Context context, PreferenceHelper preferenceHelper) {
        preferenceHelper.addString(ConstantValues.APP_VERSION_NAME, BuildConfig.VERSION_NAME);
    }

    @Override
    public String getOffsetTimeinMinutes() {
        // getOffset is in milliseconds and includes daylight saving at this instant. For UTC+5:30,
        // 19800000 / 60000 gives "330"; zones west of UTC give negative values.
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    @Override
    public boolean isURL(String key) {
        return Util.isURL(key);
    }
}
