/*
 * Concrete provider for the 4x1 widget: it reports WIDGET_TYPE_4X1, so the base class builds
 * RechargeRemoteWidget4x1 views for system updates. onReceive adds its own triggers: a broadcast
 * whose action equals packageUpdateAction, or one carrying a specific category, redraws every
 * placed instance through refreshWidgets.
 */
package com.syvetor.step.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.AppHelper;
import unnamed.StringDecoder;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider  {
    public static final String widgetClickAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String widgetUpdateAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryRefresh = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Prefixed with the package name in the static initializer, so the application must be
     * available when this class loads.
     */
    public static final String packageUpdateAction = AppHelper.getApplication().getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});


    @Override
    public int getWidgetType() {
        return WIDGET_TYPE_4X1;
    }


    /**
     * Targets the provider component rather than specific ids, so each placed 4x1 widget is
     * redrawn.
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, RechargeAppWidgetProvider4x1.class);
        RechargeRemoteWidget4x1 remoteViews = new RechargeRemoteWidget4x1(context);
        pushRemoteViews(appWidgetManager, componentName, remoteViews);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Runs after super, so the base handling and its system callbacks already happen even when
        // the intent is null.
        if(intent == null) return;
        String provider = intent.getAction();
        // Calling equals on the constant means a null action simply falls through to the category
        // check.
        if (packageUpdateAction.equals(provider)) {
            refreshWidgets(context);
        } else if (intent.hasCategory(StringDecoder.decode(new byte[]{}, new byte[]{})))
            refreshWidgets(context);
    }

}
