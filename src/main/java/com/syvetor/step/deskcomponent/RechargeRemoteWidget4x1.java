package com.syvetor.step.deskcomponent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.step.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.StringDecoder;
import unnamed.ValueCallback;

public class RechargeRemoteWidget4x1 extends BaseWidgetRemoteViews  {

    /**
     * Uses the same layout the in-app view inflates. The constructor wires four click regions to
     * one activity, each with its own action.
     */
    public RechargeRemoteWidget4x1(Context context) {
        super(context.getPackageName(), R.layout.recharge_component_view_4x1);
        Intent wechatIntent =new Intent();
        wechatIntent.setClass(context, WidgetPolytechnicActivity.class);
        wechatIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The analytics helper is told about each getActivity call, once with its arguments before
        // the PendingIntent exists and once afterwards with the result.
        PushAutoTrackHelper.hookIntentGetActivity(context, 1, wechatIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // Request codes 1 to 4 keep the four PendingIntents separate even if their intents compare
        // equal. FLAG_UPDATE_CURRENT makes a rebuild update an existing match instead of creating
        // a new one.
        PendingIntent wechatPending = PendingIntent.getActivity(context, 1, wechatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(wechatPending,context, 1, wechatIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.wechat_received_rl,wechatPending);

        Intent wechatScanIntent =new Intent();
        wechatScanIntent.setClass(context, WidgetPolytechnicActivity.class);
        wechatScanIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetActivity(context, 2, wechatScanIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent wechatScanPending = PendingIntent.getActivity(context, 2, wechatScanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(wechatScanPending,context, 2, wechatScanIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.wechat_scan_ll,wechatScanPending);

        Intent bigWheelIntent =new Intent();
        bigWheelIntent.setClass(context, WidgetPolytechnicActivity.class);
        bigWheelIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetActivity(context, 3, bigWheelIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent bigWheelPending = PendingIntent.getActivity(context, 3, bigWheelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(bigWheelPending,context, 3, bigWheelIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.big_wheel_ll,bigWheelPending);
        Intent getRedPocketIntent =new Intent();
        getRedPocketIntent.setClass(context, WidgetPolytechnicActivity.class);
        getRedPocketIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetActivity(context, 4, getRedPocketIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent getRedPocketIntentPending = PendingIntent.getActivity(context, 4, getRedPocketIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(getRedPocketIntentPending,context, 4, getRedPocketIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.get_red_pocket_ll,getRedPocketIntentPending);

    }

    /**
     * Delegates to the shared binder; it passes this RemoteViews, so the binder fills it in and
     * then calls back true.
     */
    @Override
    public void bindContent(ValueCallback<Boolean> callback) {
        RechargeRemoteContentView4x1.bindViews(this, callback);
    }

}
