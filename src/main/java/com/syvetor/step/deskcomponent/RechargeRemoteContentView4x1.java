/*
 * Binds content for the 4x1 widget layout, either as an in-app FrameLayout or as a static helper
 * that fills a RemoteViews. The view constructors inflate the layout into themselves and call
 * bindViews with no callback. RechargeRemoteWidget4x1.bindContent calls the same method with its
 * RemoteViews and a callback. Only the RemoteViews branch changes anything, and the callback then
 * fires true synchronously, which is what lets the providers push the views.
 */
package com.syvetor.step.deskcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.step.R;

import unnamed.AppStateCache;
import unnamed.StringDecoder;
import unnamed.ValueCallback;

public class RechargeRemoteContentView4x1 extends FrameLayout {
    public RechargeRemoteContentView4x1(@NonNull Context context) {
        this(context, null);
    }
    public RechargeRemoteContentView4x1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeRemoteContentView4x1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bindViews so the layout's children exist.
        inflate(context, R.layout.recharge_component_view_4x1, this);
        bindViews(this, null);
    }


    /**
     * Three cases for object: a RemoteViews is filled in; a View gets no changes but the callback
     * still fires; anything else, null included, returns early without calling back, so a provider
     * waiting on it never pushes an update.
     */
    public static void bindViews(Object object, ValueCallback<Boolean> callback) {
        boolean guideShown = AppStateCache.isFirstRunDone();
        RemoteViews remoteView = null;
        if (object instanceof RemoteViews) {
            remoteView = (RemoteViews) object;
        } else if (!(object instanceof View)) {
            return;
        }
        if (remoteView != null) {
            // The first-run flag decides one region: it is hidden once first run is done and shown
            // before then.
            if (guideShown) {
                remoteView.setViewVisibility(R.id.wechat_received_rl, GONE);
            } else {
                remoteView.setViewVisibility(R.id.wechat_received_rl, VISIBLE);
            }
            remoteView.setTextViewText(R.id.wechat_scan_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.big_wheel_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.get_red_pocket_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.wechat_pay_text_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.received_today_text_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.today_income_num_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.today_income_unit_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteView.setTextViewText(R.id.withdraw_right_now_tv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // 构造时传入的回调为空
        if (callback != null) {
            callback.onResult(true);
        }
    }

}
