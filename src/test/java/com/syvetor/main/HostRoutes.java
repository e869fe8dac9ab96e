/*
 * install must run once the Application exists and before any navigation. It stores the four route
 * table names together with the installed version name and code, then calls LogisticsCenter.init,
 * which loads the routes from that cache. After that it reaches into _ARouter by reflection,
 * because its init fields are static and would otherwise still hold an earlier test's Application.
 */
package com.syvetor.main;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of ARouter's route discovery. On a device ARouter finds the generated route
 * tables by scanning the APK's dex, which Robolectric has not got; this writes what that scan
 * would find into ARouter's own cache (the app's tables and ARouter's own), then has ARouter load
 * its routes from it (non-debug) and finish its start (context, interceptor service) as init does
 * (ARouter keeps these in statics, and Robolectric makes a new Application for each test).
 */
public final class HostRoutes {

    private static final String PACKAGE = "com.alibaba.android.arouter.routes.";

    private HostRoutes() {
    }

    public static void install(Application app) throws Exception {
        Set<String> tables = new HashSet<>();
        tables.add(PACKAGE + "ARouter$$Root$$step");
        tables.add(PACKAGE + "ARouter$$Providers$$step");
        tables.add(PACKAGE + "ARouter$$Root$$arouterapi");
        tables.add(PACKAGE + "ARouter$$Providers$$arouterapi");
        // The stored version name and code are taken from the installed package, so ARouter sees
        // no new version and reads the stored set instead of scanning the dex.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // commit writes synchronously, so the cache is in place before LogisticsCenter.init reads
        // it on the next line.
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", tables)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        LogisticsCenter.init(app, new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        // mContext is set before afterInit so that afterInit already finds this test's
        // Application.
        ReflectionHelpers.setStaticField(router, "mContext", app);
        ReflectionHelpers.callStaticMethod(router, "afterInit");
    }
}
