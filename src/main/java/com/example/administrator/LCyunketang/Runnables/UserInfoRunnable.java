/*
 * Asks the server for the logged-in user's info off the main thread and reports the outcome to a
 * Handler as a bare message code. startUsrInfoRunnable checks the login flag first, then submits a
 * new runnable carrying the current token to the shared cached pool. run posts the token as a form
 * field, parses the reply with Gson and picks the message.
 */
package com.example.administrator.LCyunketang.Runnables;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.LCyunketang.utils.Constants;
import com.example.administrator.LCyunketang.utils.IsLogin;
import com.example.administrator.LCyunketang.utils.MHelper;
import com.example.administrator.LCyunketang.utils.StringUtil;
import com.example.administrator.LCyunketang.utils.ThreadPoolUtils;
import com.example.administrator.LCyunketang.vo.UserInfo;
import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Checks the logged-in user's info on the pool thread: sends 1 to the handler when the server
 * refuses it, 2 when the user must verify and has no portrait yet, nothing otherwise.
 */
public class UserInfoRunnable implements Runnable {

    private String token;
    private Handler handler;

    private UserInfoRunnable(String token, Handler handler) {
        this.token = token;
        this.handler = handler;
    }

    /**
     * Does nothing when no login is recorded, so the handler then gets no message at all.
     */
    public static void startUsrInfoRunnable(Context context, Handler handler) {
        if (IsLogin.dbIsLogin(context)) {
            ThreadPoolUtils.getThreadPoolExecutor().submit(new UserInfoRunnable(MHelper.getToken(), handler));
        }
    }

    @Override
    public void run() {
        try {
            Request request = new Request.Builder()
                    .url(Constants.GET_USER_INFO_URL)
                    .post(new FormBody.Builder().add("token", token).build())
                    .build();
            // A blocking call, which is why this runs on a pool thread; any network, parse or null
            // error lands in the catch and is only logged.
            okhttp3.Response response = new OkHttpClient().newCall(request).execute();
            UserInfo userInfo = new Gson().fromJson(response.body().string(), UserInfo.class);
            if (!"00000".equals(userInfo.getCode())) {
                handler.sendEmptyMessage(1);
            } else if (userInfo.getData().getNeedVerify() == 1 && TextUtils.isEmpty(userInfo.getData().getFacePath())) {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Log.e("UserInfoRunnable", StringUtil.getExceptionMessage(e));
        }
    }
}
