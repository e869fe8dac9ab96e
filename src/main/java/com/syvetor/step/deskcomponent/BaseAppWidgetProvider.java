/*
 * Base home-screen widget provider that turns system widget broadcasts into redraws of a
 * RemoteViews layout chosen by widget type. A subclass reports its type through getWidgetType, and
 * createRemoteViews maps that type to a concrete BaseWidgetRemoteViews. updateAppWidgets asks
 * those views to bind their content and pushes them to the given widget ids only when the bind
 * callback reports true. The static pushRemoteViews and refreshRechargeWidgets do the same for
 * every instance of a provider component, so they can be called outside a broadcast. Enable and
 * disable also bump a session count in AppStateCache and record whether the desk component is
 * available.
 */
package com.syvetor.step.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppHelper;
import unnamed.AppStateCache;
import unnamed.StringDecoder;
import unnamed.SystemChecks;
import unnamed.ValueCallback;

abstract public class BaseAppWidgetProvider extends AppWidgetProvider  {

    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The only type createRemoteViews and buildLogPrefix recognise; any other value gives null
     * views, so nothing is drawn, and an empty log prefix.
     */
    public static final int WIDGET_TYPE_4X1 = 1;
    /**
     * Built in the static initializer from the application's package name, so
     * AppHelper.getApplication() must already return the application when this class first loads.
     */
    public static final String packagePrefix = AppHelper.getApplication().getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String packageAction = AppHelper.getApplication().getPackageName() +  StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * @return 小组件类型，参考{@link AppWidgetType}
     */
    public abstract int getWidgetType();

    /**
     * With source retention the annotation is dropped at compile time, and it lists no values, so
     * it documents getWidgetType without restricting what it returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppWidgetType {}

    /**
     * Returns null for an unrecognised type; updateAppWidgets checks for this before binding.
     */
    private BaseWidgetRemoteViews createRemoteViews(Context context) {
        if (getWidgetType() == WIDGET_TYPE_4X1) {
            return new RechargeRemoteWidget4x1(context);
        }

        return null;
    }

    /**
     * Static way to reach the private buildLogPrefix of a given provider instance.
     */
    public static String getLogPrefix(BaseAppWidgetProvider provider) {
        return provider.buildLogPrefix();
    }

    private String buildLogPrefix() {
        String prefix = "";
        if (getWidgetType() == WIDGET_TYPE_4X1) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return prefix;
    }

    /**
     * Updates every placed instance of the component in one call, but only after bindContent
     * reports true. If any argument is null, nothing is bound or pushed.
     */
    public static void pushRemoteViews(AppWidgetManager appWidgetManager, ComponentName component, BaseWidgetRemoteViews remoteView) {
        if (appWidgetManager != null && component != null  && remoteView != null) {
            remoteView.bindContent(new ValueCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        appWidgetManager.updateAppWidget(component, remoteView);
                    }
                }
            });
        } else {
            String log =  StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Unlike pushRemoteViews, this targets only the ids passed in, and the same views object is
     * sent to each of them.
     */
    public void updateAppWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final BaseWidgetRemoteViews remoteView = createRemoteViews(context);
        if (remoteView != null ) {
            remoteView.bindContent(new ValueCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {

                    String log = getLogPrefix(BaseAppWidgetProvider.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
                    if (value) {
                        for (int appWidgetId: appWidgetIds) {
                            String log2 = getLogPrefix(BaseAppWidgetProvider.this) + StringDecoder.decode(new byte[]{}, new byte[]{}) + appWidgetId;
                            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
                        }
                    }
                }
            });
        }
    }

    /**
     * Always rebuilds the 4x1 views for the 4x1 component, whatever type the calling subclass
     * reports.
     */
    public static void refreshRechargeWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, RechargeAppWidgetProvider4x1.class);
        RechargeRemoteWidget4x1 remoteViews = new RechargeRemoteWidget4x1(context);
        pushRemoteViews(appWidgetManager, componentName, remoteViews);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        String log = buildLogPrefix() +  StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});
        getWidgetType();
        // Called on both enable and disable, so adding the first instance and removing the last
        // one each count once.
        AppStateCache.incrementSessionCount();
        // The availability check runs again on both transitions, so the cached flag follows the
        // state after each one.
        AppStateCache.setHasDeskComponent(SystemChecks.INSTANCE.isAvailable(AppHelper.getApplication()));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});
        getWidgetType();
        AppStateCache.incrementSessionCount();
        AppStateCache.setHasDeskComponent(SystemChecks.INSTANCE.isAvailable(AppHelper.getApplication()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        String log = buildLogPrefix() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The system passes the ids needing a redraw, and they are drawn through the
        // bind-then-push path above.
        updateAppWidgets(context, appWidgetManager, appWidgetIds);
    }
}
