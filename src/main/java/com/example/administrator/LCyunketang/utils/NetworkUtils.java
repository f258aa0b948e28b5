/*
 * Reports whether the Wi-Fi radio is on, not whether a connection exists; a missing WifiManager
 * counts as off. Going through the application context avoids holding an activity.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /**
     * Whether Wi-Fi is switched on.
     */
    public static boolean getWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
