/*
 * Reads the active network from the system connectivity service through the application instance,
 * so BaseApplication.onCreate must have run; no active network counts as offline.
 */
package com.syretra.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syretra.BaseApplication;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectivityHelper {

    public static boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
