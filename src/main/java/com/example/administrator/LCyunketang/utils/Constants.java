package com.example.administrator.LCyunketang.utils;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 学习页面的每页固定数量
     */
    public static final int LEARN_PAGE_SIZE = 2;

    /**
     * 其他页面的每页固定数量
     */
    public static final  int PAGE_SIZE = 10;


    /**
     * Name of the SharedPreferences file; PACKAGE_INDEX below is a key inside that file.
     */
    public static final String PACKAGE_SP ="package_shared_preferences";
    public static final String PACKAGE_INDEX ="package_index";

    /**
     * The server: the system property lcyunketang.baseUrl, else the one on this machine.
     */
    public static final String BASE_URL = System.getProperty("lcyunketang.baseUrl", "http://127.0.0.1:8080/");
    public static final String GET_USER_INFO_URL = BASE_URL + "user/info";

}
