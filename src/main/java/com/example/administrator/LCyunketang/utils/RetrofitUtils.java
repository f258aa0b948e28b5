/*
 * Builds one Retrofit with Gson conversion, lazily on the first getInstance call. createClass
 * returns a service proxy from it, so every interface shares the base URL and the converter.
 */
package com.example.administrator.LCyunketang.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on the server's base URL, Constants.BASE_URL. Answers are handed to the main thread,
 * where the screens touch their views.
 */
public class RetrofitUtils {

    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Posting every callback to the main looper lets onResponse and onFailure
                    // update views directly.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    /**
     * synchronized keeps two threads from each building a Retrofit on first use.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public <T> T createClass(Class<T> service) {
        return retrofit.create(service);
    }
}
