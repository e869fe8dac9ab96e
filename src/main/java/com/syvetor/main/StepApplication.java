/*
 * Sets up shared services in a fixed order: AppHelper in attachBaseContext, then in onCreate the
 * context holder, image loader, MMKV storage, crash reporting and FileDownloader. AppBootstrap
 * then starts with MainActivity as its launch target. Activity tracking is registered last, with
 * ABI names read from the init config.
 */
package com.syvetor.main;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;

import unnamed.ActivityTracker;
import unnamed.AppBootstrap;
import unnamed.AppContextHolder2;
import unnamed.AppContextHolder;
import unnamed.AppHelper;
import unnamed.CrashReportSetup;
import unnamed.ImageLoaderHelper;
import unnamed.LaunchConfig;

/**
 * The app's Application: publishes itself to the app code, then runs the start (AppBootstrap).
 */
public class StepApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // published before any component: a host may create the widget receiver before onCreate
        AppHelper.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        ImageLoaderHelper.init(this);
        // MMKV has to be initialized before any MMKV instance is opened, so this comes before
        // AppBootstrap and the later setup.
        MMKV.initialize(this);
        new CrashReportSetup().init(this);
        FileDownloader.setup(this);
        AppBootstrap.getInstance().onAppCreate();
        AppBootstrap.getInstance().initWithConfig(new LaunchConfig(MainActivity.class));
        registerActivityLifecycleCallbacks(new ActivityTracker(AppContextHolder2.getInitConfig().getAbiNames()));
    }
}
