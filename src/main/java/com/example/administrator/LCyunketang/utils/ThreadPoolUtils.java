/*
 * One cached pool for the whole app: threads are created on demand and idle ones are reused.
 */
package com.example.administrator.LCyunketang.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPoolExecutor() {
        return THREAD_POOL;
    }
}
