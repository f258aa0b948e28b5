/*
 * Gson fills data with one PackageDetailBean per package from the package list reply. Each bean's
 * packName labels it in PackagePopupWindow, and DemoApplication holds the current one. Its ids are
 * what the other requests take, such as libId and userLibId for the exam list and the error
 * library.
 */
package com.example.administrator.LCyunketang.beans;

import java.util.List;

/**
 * The user's course packages.
 */
public class PackageModel {

    private List<PackageDetailBean> data;

    public List<PackageDetailBean> getData() {
        return data;
    }

    public static class PackageDetailBean {
        private String packName;
        /**
         * Numbers absent from the reply read as 0.
         */
        private int libId;
        private int userLibId;
        private int userPackId;
        private int userCourseId;
        private int courseId;
        private int totalProgress;
        private int monthProgress;

        public String getPackName() {
            return packName;
        }

        public int getLibId() {
            return libId;
        }

        public int getUserLibId() {
            return userLibId;
        }

        public int getUserPackId() {
            return userPackId;
        }

        public int getUserCourseId() {
            return userCourseId;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getTotalProgress() {
            return totalProgress;
        }

        public int getMonthProgress() {
            return monthProgress;
        }
    }
}
