/*
 * Exposes device features to JavaScript in a DWebView through dsbridge: step counts, vibration,
 * location, battery state, shake detection, the first-activation flag and push messages.
 * Asynchronous methods answer through CompletionHandler, using complete for one-shot replies and
 * setProgressData for repeated updates such as step changes, battery changes and shakes. Replies
 * are JSON strings, usually with a numeric flag of 1 on success or 0 on failure, plus a payload or
 * error detail. onCreate stores the web view and registers with EventBus, and onDestroy
 * unregisters. Between those calls, handlePushEvent forwards push JSON into the page with
 * evaluateJavascript.
 */
package com.syvetor.step.web;

import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.step.location.AddressBean;
import com.syvetor.step.location.LocationCenter;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.step.StepServiceData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdTaskRunner;
import unnamed.AppHelper;
import unnamed.BatteryMonitor;
import unnamed.InjectJSContainer;
import unnamed.JsBridgeModule;
import unnamed.LocationCallback;
import unnamed.ProgressReporter;
import unnamed.PushInfoEvent;
import unnamed.PushMessageStore;
import unnamed.ShakeDetector;
import unnamed.StringDecoder;
import unnamed.UserPreferences;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class StepWebInterface implements JsBridgeModule {

    private static final String METHOD_ON_PUSH_INFO =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created lazily on the first registerShakeListener call and reused after that. Until then,
     * unregisterShakeListener does nothing.
     */
    private ShakeDetector shake;
    /**
     * Set in onCreate. handlePushEvent runs scripts on this view.
     */
    private DWebView dWebView;

    /**
     * 通过进度回调持续返回当前步数
     */

    @JavascriptInterface
    public void getCurrentStep(JSONObject object, final CompletionHandler handler) {
        // The counter callback can fire many times. Each value goes out through setProgressData,
        // so the JavaScript callback keeps receiving updates rather than being closed by a single
        // reply.
        StepCounterService.Companion.getInstance().startStepCounter(currentStep -> {
            try {
                // If building the JSON fails, the exception is swallowed and that update never
                // reaches JavaScript.
                JSONObject stepJson = new JSONObject();
                stepJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentStep);
                handler.setProgressData(stepJson.toString());
            } catch (JSONException e) {
                // nothing
            }
        });
    }

    /**
     * 手机震动
     */
    @JavascriptInterface
    public void vibrate(JSONObject object) {
        // Looks up the system service by its decoded name and casts it to Vibrator.
        Vibrator vibrator = (Vibrator) AppHelper.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The duration comes from the request and falls back to 200 ms when the key is absent.
        vibrator.vibrate(object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 200));
    }

    /**
     * 自动定位，结果通过 handler 返回
     */
    @JavascriptInterface
    public void autoLocate(JSONObject object, final CompletionHandler handler) {
        // The loading-animation flag defaults to true when the request omits it.
        boolean isLoading = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);//loading动画
        // Defaults to false and is passed to requestLocation as isMock.
        boolean isMock = object.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // The top activity hosts the location request.
        Activity activity = ActivityUtils.getTopActivity();
        LocationCenter.Companion.getInstance().requestLocation(activity, isLoading, isMock, new LocationCallback() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                try {
                    JSONObject responceJson = new JSONObject();
                    responceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    // The bean is serialised with fastjson and then parsed back into a JSONObject,
                    // so the reply nests the address as an object rather than as an escaped
                    // string.
                    responceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(JSON.toJSONString(addressBean)));
                    handler.complete(responceJson.toString());
                } catch (JSONException e) {
                    // nothing
                }
            }

            @Override
            public void onFailure(int code) {
                try {
                    JSONObject errJson = new JSONObject();
                    // A failure reply carries flag 0 and the code from the location callback.
                    errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    handler.complete(errJson.toString());
                } catch (JSONException e) {
                    // nothing
                }
            }
        });
    }

    /**
     * 监听设备电池状态
     */
    @JavascriptInterface
    public void addBatteryStateListener(JSONObject object, final CompletionHandler handler) {
        // The registration runs through AdTaskRunner. Each call adds another listener, and every
        // battery change is streamed as the fastjson text of the state bean.
        AdTaskRunner.runTask(() -> BatteryMonitor.getInstance().addListener(new BatteryMonitor.BatteryStateListener() {
            @Override
            public void onBatteryStateChanged(BatteryMonitor.BatteryStateBean stateLevelBean) {
                handler.setProgressData(JSON.toJSONString(stateLevelBean));
            }
        }));
    }

    @JavascriptInterface
    public void registerShakeListener(JSONObject object, final CompletionHandler handler) {
        if (shake == null) {
            shake = new ShakeDetector();
        }
        // Each detected shake sends a progress message with flag 1 to the handler of this call.
        shake.startListening(
                () -> {
                    try {
                        JSONObject shakJson = new JSONObject();
                        shakJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        handler.setProgressData(shakJson.toString());
                    } catch (JSONException e) {

                    }

                }
        );
    }

    @JavascriptInterface
    public void unregisterShakeListener(JSONObject object) {
        if (shake == null) {
            return;
        }
        shake.stopListening();
    }

    /**
     * 获取是否首次激活App
     * @return boolean
     */
    @JavascriptInterface
    public boolean getFirstActivation(JSONObject jsonObject) {
        // dsbridge returns this value directly to the JavaScript caller, with no handler involved.
        return UserPreferences.getInstance().isFirstActivation();
    }

    /**
     * 获取电量使用时长
     *
     * @return long 使用时长
     */
    @JavascriptInterface
    public long getBatteryTime(JSONObject jsonObject) {
        // Also returned synchronously. The value is the used time held by BatteryMonitor.
        return BatteryMonitor.getInstance().getUsedTime();
    }

    /**
     * 重置电量使用时长
     */
    @JavascriptInterface
    public void resetBatteryTime(JSONObject jsonObject) {
        BatteryMonitor.getInstance().resetUsageAsync();
    }

    /**
     * 上报今日步数和总步数
     * 结果通过 handler 返回成功或失败
     */
    @JavascriptInterface
    public void uploadCurrentStep(JSONObject jsonObject, final CompletionHandler handler) {
        StepCounterService.Companion companion = StepCounterService.Companion;
        // Reads today's and total steps from the service data and reports both through
        // ProgressReporter. Success completes with flag 1, and a Volley error completes with flag
        // 0 and the error message.
        companion.getInstance().getStepServiceData((StepServiceData data) -> {
            try {
                long todayStep = data.getTodayStep();
                long totalStep = data.getTotalStep();
                ProgressReporter.getInstance().reportProgress(
                        todayStep,
                        totalStep,
                        response -> {
                            try {
                                JSONObject successJson = new JSONObject();
                                successJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                                handler.complete(successJson.toString());
                            } catch (JSONException e) {
                                // nothing
                            }
                        },
                        (VolleyError error) -> {
                            try {
                                JSONObject errJson = new JSONObject();
                                errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                                errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                                handler.complete(errJson.toString());
                            } catch (JSONException e) {
                                // nothing
                            }
                        });

            } catch (Exception e) {
                // An exception raised while reading the data or starting the report produces the
                // same flag-0 reply shape, here carrying the exception's message.
                try {
                    JSONObject errJson = new JSONObject();
                    errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    errJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                    handler.complete(errJson.toString());
                } catch (JSONException jsonException) {
                    // nothing
                }
            }
        });
        // Also requests the current step with a callback that does nothing, so no value from this
        // call reaches JavaScript.
        companion.getInstance().getCurrentStep(currentStep -> {
        });
    }

    /**
     * Delivered on the main thread, which is where WebView script evaluation has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushInfoEvent event) {
        // A null event or an empty message leaves the page untouched.
        if (null == event)
            return;
        String pushInfo = event.getMessage();
        if (TextUtils.isEmpty(pushInfo))
            return;
        try {
            // The message must parse as JSON. Otherwise the exception is only printed and the page
            // gets no script.
            JSONObject pushJson = new JSONObject(pushInfo);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + pushJson;

            // Builds the script by placing the compact JSON text of the push between two decoded
            // fragments.
            String dataProvider = StringDecoder.decode(new byte[]{}, new byte[]{}) + pushJson
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            dWebView.evaluateJavascript(dataProvider);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取推送消息
     */
    @JavascriptInterface
    public String getPushInfo(JSONObject object) {
        // Returns the stored push text synchronously to the caller.
        return PushMessageStore.getInstance().takePushInfo();
    }


    @Override
    public void onCreate(DWebView dWebView, InjectJSContainer injectJSContainer) {
        // Must run before any push event arrives, because handlePushEvent uses this field.
        this.dWebView = dWebView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(DWebView dWebView) {
        // After this call no more push events reach this object, though the stored web view
        // reference stays set.
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public void getLocalStepData(JSONObject jsonObject, final CompletionHandler handler) {
        StepCounterService.Companion companion = StepCounterService.Companion;
        // Serialises the whole StepServiceData with fastjson and answers with one complete call.
        companion.getInstance().getStepServiceData((StepServiceData data) -> handler.complete(JSON.toJSONString(data)));
    }

}
