/*
 * An invisible dispatcher for widget clicks: onCreate reads the launching intent's action, runs
 * the first branch whose action string matches, then closes itself. Depending on the branch, it
 * posts a widget refresh event, marks the first run done and reopens this app, opens another
 * installed app, or stores a JSON payload in PushMessageStore before opening this app. The two
 * payload helpers only write to the store; they do not start anything themselves.
 */
package com.syvetor.step.deskcomponent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.AppStateCache;
import unnamed.AppUtils2;
import unnamed.PushMessageStore;
import unnamed.StringDecoder;
import unnamed.WidgetRefreshEvent;

public class WidgetPolytechnicActivity extends BaseActivity {

    private void goToBigWheel() {
        // Builds a one-entry JSON object and hands its text to PushMessageStore for the app that
        // is started right after this call.
        JSONObject bodyJsonObject = new JSONObject();//构建urlBody
        try {
            bodyJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            // A failed put is only printed, so the store then receives the empty object's text,
            // "{}".
            e.printStackTrace();
        }

        PushMessageStore.getInstance().setPushInfo(bodyJsonObject.toString()); //消息存起来
    }

    /**
     * Same shape as goToBigWheel, but with its own key and value for the other widget action.
     */
    private void goToGetRedPocket() {
        JSONObject bodyJsonObject = new JSONObject();//构建urlBody
        try {
            bodyJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PushMessageStore.getInstance().setPushInfo(bodyJsonObject.toString()); //消息存起来
    }

    /**
     * 打开目标应用页面
     */
    private final void goToScanPage() {
        //检测目标应用是否已安装
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Without the target package installed, a toast is shown and the method returns before
            // any intent is built.
            ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // the extra is added only to a real intent.
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mIntent != null) {
            mIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
        startActivity(mIntent);
    }

    /**
     * 跳转支付宝页面
     */
    private final void gotoZfbScanPage() {
        // Same installed-package guard as goToScanPage, against its own package name.
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The intent names no package, only a URI and an action, so the system picks the activity
        // that handles them.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each check calls equals on the constant rather than on action, so a null action matches
        // no branch and falls straight through to finish.
        if (getIntent() != null) {
            String action = getIntent().getAction();
            //强制刷新widget
            if (BaseAppWidgetProvider.packagePrefix.equals(action)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Delivered to whatever subscribers are registered on the default EventBus at this
                // moment.
                EventBus.getDefault().post(new WidgetRefreshEvent());
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                //将isStartWork置为true
                AppStateCache.setFirstRunDone();
                //刷新widget
                RechargeAppWidgetProvider4x1.refreshWidgets(AppHelper.getApplication());
                //打开APP
                AppUtils2.startApp(AppHelper.getApplication(), AppUtils.getAppPackageName());
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Unlike the payload branches below, this one does not open this app afterwards.
                goToScanPage();
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                //大转盘
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The payload must be stored before startApp runs so it is already present when
                // the app opens.
                goToBigWheel();
                //打开APP
                AppUtils2.startApp(AppHelper.getApplication(), AppUtils.getAppPackageName());
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                //摇红包
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                goToGetRedPocket();
                //打开APP
                AppUtils2.startApp(AppHelper.getApplication(), AppUtils.getAppPackageName());
            }
        }
        // Reached after every branch, including no match, so the activity closes as soon as the
        // action has been dispatched.
        finish();
    }
}
