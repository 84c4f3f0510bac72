package com.evrodex.browser.service;

import android.content.Context;

import com.evrodex.browser.listener.AbstractCallback;

/**
 * This interface defines method for Internet Connection
 */

public interface ConnectionService {

    /**
     * This method checks for the Internet Connection availability
     * Steps:
     *  1.  Using ConnectivityManager, obtain active network information using getActiveNetworkInfo
     *  2.  If network information obtained is null, return false indicating no internet connection
     *      else return true indicating internet connection
     * @param applicationContext
     * @return
     */
    boolean isConnectingToInternet(Context applicationContext);

    /**
     * This method checks whether Wifi is enabled
     */
    boolean isWifiAvailable(Context context);

    /**
     * True only when the active network is WiFi or mobile; other network types report false.
     */
    boolean isOnline(Context context);

    /**
     * This method checks if there is really an active Internet connection by pinging a URL
     * @param context
     * @param callback
     */
    void hasActiveInternetConnection(Context context, AbstractCallback callback);


}
