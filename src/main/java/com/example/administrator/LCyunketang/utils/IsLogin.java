/*
 * Reads the isLogin boolean from the tokenDb shared preferences and returns it, so a missing key
 * counts as logged out.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class IsLogin {
    //判断本地账号是否已经登录
    public static boolean dbIsLogin(Context context){
        SharedPreferences dbSharePreferences = context.getSharedPreferences("tokenDb",
                Context.MODE_APPEND);
        boolean dbIsLoginValue = dbSharePreferences.getBoolean("isLogin", false);

        if (dbIsLoginValue){
            return true;
        }else {
            return false;
        }

    }
}
