/*
 * Keeps a process-wide handle to the Application and one shared current package. onCreate stores
 * the instance, so getInstance returns null before the app has started. The package stays null
 * until a screen sets it.
 */
package com.example.administrator.LCyunketang;

import android.app.Application;

import com.example.administrator.LCyunketang.beans.PackageModel;

/**
 * Holds the package that the learning centre has made current, for the screens it opens.
 */
public class DemoApplication extends Application {

    private static DemoApplication instance;
    private PackageModel.PackageDetailBean currentPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    public PackageModel.PackageDetailBean getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(PackageModel.PackageDetailBean currentPackage) {
        this.currentPackage = currentPackage;
    }
}
