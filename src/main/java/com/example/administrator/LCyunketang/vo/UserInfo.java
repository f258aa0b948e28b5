/*
 * Gson fills code and data from the user info reply. UserInfoRunnable treats any code other than
 * 00000 as a refusal, and a needVerify of 1 with an empty facePath as needing a portrait.
 */
package com.example.administrator.LCyunketang.vo;

/**
 * The user info that decides how a course may be played.
 */
public class UserInfo {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int needVerify;
        private String facePath;
        private String intervalTime;

        public int getNeedVerify() {
            return needVerify;
        }

        public String getFacePath() {
            return facePath;
        }

        public String getIntervalTime() {
            return intervalTime;
        }
    }
}
