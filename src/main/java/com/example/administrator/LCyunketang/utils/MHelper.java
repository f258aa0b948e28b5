/*
 * Caches the login token in memory and loads it lazily from the tokenDb preferences when the
 * cached value is null or empty.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.administrator.LCyunketang.DemoApplication;

public class MHelper {

    private static String token;

    public static String getToken() {
        // An empty stored token leaves the cache empty, so every call rereads the preferences
        // until setToken supplies a value.
        if (TextUtils.isEmpty(token)) {
            SharedPreferences preferences = DemoApplication.getInstance().getSharedPreferences("tokenDb", Context.MODE_PRIVATE);
            MHelper.token = preferences.getString("token", "");
            return token;
        }
        return token;
    }

    /**
     * Updates only the memory cache; nothing is written to preferences here.
     */
    public static void setToken(String token) {
        MHelper.token = token;
    }
}
