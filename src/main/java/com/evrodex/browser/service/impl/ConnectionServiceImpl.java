/*
 * Reports network state from ConnectivityManager and WifiManager, and checks real reachability
 * with an HTTP request on a new thread. isConnectingToInternet needs only an active network, while
 * isOnline also needs that network to be Wi-Fi or mobile. hasActiveInternetConnection uses either
 * one as a pre-check and then reports through the callback whether the probe answered 200. The
 * callback runs on the calling thread when the pre-check fails and on the new thread otherwise.
 */
package com.evrodex.browser.service.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.ConnectionService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/***
 * This class implements the methods of ConnectionService interface that checks for
 * networks and Internet connectivity
 */

public class ConnectionServiceImpl implements ConnectionService {

    @Inject
    public ConnectionServiceImpl() {
    }

    @Override
    public boolean isConnectingToInternet(Context applicationContext) {
        // Any exception, for example from a null context, is logged and the method returns false.
        boolean isConnecting = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                EvroDexLogger.debug(EvroDexLogTags.CONNECTION_SERVICE, "ConnectivityManager NULL");
            } else {
                isConnecting = true;
                EvroDexLogger.debug(EvroDexLogTags.CONNECTION_SERVICE, "ConnectivityManager NOT NULL");
            }
        } catch (Exception e) {
            EvroDexLogger.error(EvroDexLogTags.CONNECTION_SERVICE, e.toString());
        }
        return isConnecting;
    }

    @Override
    public boolean isWifiAvailable(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // isWifiEnabled reports only that the Wi-Fi radio is on, not that a Wi-Fi network is
        // connected.
        return wifiManager.isWifiEnabled();
    }

    @Override
    public boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        // Connected networks of any other type, such as Ethernet, return false here.
        return (activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE));
    }

    @Override
    public void hasActiveInternetConnection(final Context context, final AbstractCallback callback) {
        // Either check passing is enough to start the probe.
        if(isOnline(context) || isConnectingToInternet(context)) {
            final ConnectivityManager CManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // NetworkInfo is captured before the thread starts, so the thread tests this snapshot
            // and not the current state.
            final NetworkInfo NInfo = CManager.getActiveNetworkInfo();
            Thread t = new Thread(new Runnable() {

                public void run() {
                    // If the network is no longer connected or connecting, the callback gets false.
                    if (NInfo != null && NInfo.isConnectedOrConnecting()) {
                        try {
                            HttpURLConnection urlc = (HttpURLConnection) (new URL(
                                    System.getProperty("evrodex.url.probe", "http://www.google.com")).openConnection());
                            urlc.setRequestProperty("User-Agent", "Test");
                            urlc.setRequestProperty("Connection", "close");
                               // If no connection is made within the 1500 ms connect timeout, an
                               // IOException is thrown and the callback gets false.
                               urlc.setConnectTimeout(1500);
                            urlc.connect();
                            int responseCode = urlc.getResponseCode();
                            urlc.disconnect();
                            // Only exactly 200 counts as reachable; for example a 204 or 500
                            // reports false. The second callback argument is always 0.
                            callback.onAction(responseCode == 200, 0);
                        } catch (NullPointerException np) {
                            np.printStackTrace();
                            callback.onAction(false, 0);
                        } catch (IOException e) {
                            callback.onAction(false, 0);
                        }
                    } else {
                        callback.onAction(false, 0);
                    }
                }
            });

            // The thread is started and not joined, so the method returns before the result is
            // known.
            t.start();
        }  else {
            // With neither check passing, the callback gets false at once on the calling thread.
            callback.onAction(false, 0);
        }
    }
}
