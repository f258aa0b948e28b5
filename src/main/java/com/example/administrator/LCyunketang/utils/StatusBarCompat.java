/*
 * Sets the status bar colour of the activity's window to the given colour value.
 */
package com.example.administrator.LCyunketang.utils;

import android.app.Activity;

public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
