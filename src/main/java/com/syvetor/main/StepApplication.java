package com.syvetor.main;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import unnamed.AppBootstrap;
import unnamed.AppContextHolder;
import unnamed.AppHelper;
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
        MMKV.initialize(this);
        AppBootstrap.getInstance().onAppCreate();
        AppBootstrap.getInstance().initWithConfig(new LaunchConfig(MainActivity.class));
    }
}
