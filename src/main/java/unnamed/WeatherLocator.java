/*
 * Gets the device location through a one-shot AMap client and can also resolve a city from an IP
 * lookup. A location request can show a loading dialog and, on failure, a toast plus a retry
 * dialog. locate stores the dialog flags and a single LocateCallback, then startLocation creates
 * the client on demand. The client's listener feeds onLocationChanged, which routes into
 * handleLocation and then notifySuccess or notifyFailure. Delivering a result clears the callback
 * and restores both flags to true, so one callback is notified at most once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.step.location.AddressBean;
import com.syvetor.step.location.dialog.WeatherLocateFailureDialog;
import com.syvetor.step.location.dialog.WeatherLocateLoadingDialog;

public class WeatherLocator {

    /**
     * volatile lets the double-checked lock in getInstance publish the instance safely.
     */
    private static volatile WeatherLocator mInstance;

    public static WeatherLocator getInstance() {
        if (mInstance == null) {
            synchronized (WeatherLocator.class) {
                if (mInstance == null) {
                    mInstance = new WeatherLocator();
                }
            }
        }
        return mInstance;
    }

    private WeatherLocator() {
    }

    private WeatherLocateLoadingDialog mLoadingDialog;

    private WeatherLocateFailureDialog mFailureDialog;

    private AMapLocationClient mLocationClient;

    /**
     * Both flags default to true and are put back to true after each delivered result.
     */
    private boolean isLoadingDialogEnable = true;

    private boolean isFailureDialogEnable = true;

    /**
     * Only one callback is held; a new locate call replaces any pending one.
     */
    private LocateCallback mCallback;

    /**
     * 清除定位回调
     */
    public void clearCallback() {
        mCallback = null;
    }

    public interface LocateCallback {

        /**
         * result is never null here. onFailure runs only when the failure dialog is disabled,
         * because the dialog path keeps the callback for a retry.
         */
        void onSuccess(@NonNull AMapLocation result);

        void onFailure();
    }

    /**
     * Ip定位 通过ip定位到城市
     */
    public void locateByIp(IpLocateListener listener) {
        requestIpLocation(new IpLocateCallback() {
            @Override
            public void onSuccess(IpLocateBean ipLocateBean) {
                // An adcode equal to the decoded value is treated as a failed lookup and reported
                // as error 3, the same code used when the request fails.
                if (TextUtils.equals(ipLocateBean.adcode, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    listener.onError(3);
                } else {
                    AddressBean addressBean = new AddressBean();
                    addressBean.type = 2;
                    addressBean.areaType = 2;
                    addressBean.city = ipLocateBean.city;
                    addressBean.areaCode = StringDecoder.decode(new byte[]{}, new byte[]{}) + ipLocateBean.adcode;
                    addressBean.province = ipLocateBean.province;
                    // rectangle holds two corner points of two numbers each, index 0 used as
                    // longitude and index 1 as latitude; the centre is their average. For example,
                    // corners (116.0, 39.0) and (117.0, 40.0) give longitude 116.5 and latitude
                    // 39.5. Malformed numbers are swallowed, and success is still reported with
                    // whatever coordinates were set.
                    if (!TextUtils.isEmpty(ipLocateBean.rectangle)) {
                        String[] a = ipLocateBean.rectangle.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (a.length == 2) {
                            String[] ad = a[0].split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            String[] bd = a[1].split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (ad.length == 2 && bd.length == 2) {
                                try {
                                    addressBean.longitude = (Double.parseDouble(ad[0]) + Double.parseDouble(bd[0])) / 2.0d; // 获取经纬度为中心
                                    addressBean.latitude = (Double.parseDouble(ad[1]) + Double.parseDouble(bd[1])) / 2.0d;
                                } catch (NumberFormatException e) {
                                    // doNothing
                                }
                            }
                        }
                    }
                    listener.onSuccess(addressBean);
                }
            }

            @Override
            public void onFailure() {
                listener.onError(3);
            }
        });
    }

    /**
     * 开始定位
     */
    public void locate(Context context, boolean needLoading, boolean needFailureDialog, LocateCallback callback) {
        isLoadingDialogEnable = needLoading;
        isFailureDialogEnable = needFailureDialog;
        // State is stored before showLoading and startLocation because a synchronous failure in
        // startLocation reads these flags and this callback.
        mCallback = callback;
        if (needLoading) {
            showLoading(context);
        }
        startLocation();
    }

    private void showFailureToast(Context context) {
        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 初始化定位器
     */
    private void initClient() {
        // The privacy calls precede construction. If the constructor throws, the exception is
        // swallowed, mLocationClient stays null and startLocation reports failure.
        AMapLocationClient.updatePrivacyShow(AppHelper.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(AppHelper.getApplication(), true);
        try {
            mLocationClient = new AMapLocationClient(AppHelper.getApplication());
        } catch (Exception e) {
        }
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this::onLocationChanged);
            mLocationClient.setLocationOption(createClientOption());
        }
    }


    /**
     * 创建option
     */
    private AMapLocationClientOption createClientOption() {
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        // One-shot mode with the latest fix and the location cache disabled, so each startLocation
        // call yields one fresh result.
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        clientOption.setNeedAddress(true);
        clientOption.setMockEnable(true);
        // Network timeout of 20 seconds, given in milliseconds.
        clientOption.setHttpTimeOut(20 * 1000);
        clientOption.setLocationCacheEnable(false);
        return clientOption;
    }

    /**
     * 初始化定位器
     */
    public void start() {
        this.initClient();
        this.initDialogs();
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        // Clearing the callback makes any result that still arrives a no-op in notifySuccess and
        // notifyFailure; the dialog flags are left as they were.
        dismissLoading();
        clearCallback();
    }

    private void startLocation() {
        // The client is built lazily. If construction failed, failure is reported synchronously
        // through handleLocation.
        if (mLocationClient == null) {
            start();
        }
        if (mLocationClient == null) {
            handleLocation(false, null);
            return;
        }
        mLocationClient.startLocation();
    }

    public void handleLocation(boolean isSuccess, @Nullable AMapLocation result) {
        if (!isLoadingDialogEnable && !isFailureDialogEnable) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // When the failure dialog is enabled, the toast and dialog are shown and the callback is
        // kept rather than notified, so the dialog's retry can reuse it.
        if (!isSuccess || result == null) {
            if (isLoadingDialogEnable) {
                dismissLoading();
            }

            if (isFailureDialogEnable) {
                showFailureToast(ActivityUtils.getTopActivity());
                showFailureDialog(ActivityUtils.getTopActivity());
                return;
            }
            notifyFailure();
            return;
        }
        // With the loading dialog on, the AOI name is shown in it and delivery is posted 1000 ms
        // later through onLocationResult, which then dismisses the dialog. Otherwise the callback
        // gets the result at once.
        if (isLoadingDialogEnable) {
            showLocatedCity(result.getAoiName());
            AdTaskRunner.postDelayed(() -> onLocationResult(result), 1000);
        } else {
            notifySuccess(result);
        }
    }

    private void onLocationResult(AMapLocation result) {
        dismissLoading();
        notifySuccess(result);
    }

    /**
     * 通知定位成功
     */
    private void notifySuccess(@NonNull AMapLocation result) {
        // With a null callback, after stop or an earlier delivery, this does nothing and the flags
        // are not reset.
        if (mCallback != null) {
            mCallback.onSuccess(result);
            clearCallback();
            reset();
        }
    }

    private void notifyFailure() {
        if (mCallback != null) {
            mCallback.onFailure();
            clearCallback();
            reset();
        }
    }

    private void reset() {
        isLoadingDialogEnable = true;
        isFailureDialogEnable = true;
    }

    private void onLocationChanged(AMapLocation location) {
        // A null location skips handling entirely, but the client is still stopped afterwards.
        // AMap reports success as error code 0; any other code takes the failure path.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                handleLocation(true, location);
            } else {
                // 拼接错误码与错误描述
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String errText = StringDecoder.decode(new byte[]{}, new byte[]{}) + location.getErrorCode()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + location.getErrorInfo();
                handleLocation(false, null);
            }
        }
        // 关闭定位
        mLocationClient.stopLocation();
    }

    private void showLoading(Context context) {
        mLoadingDialog = new WeatherLocateLoadingDialog(context);
        mLoadingDialog.show();
    }

    private void showFailureDialog(Context context) {
        // The retry lambda reads the fields when it runs, so it restarts with the flags and
        // callback current at that moment.
        mFailureDialog = new WeatherLocateFailureDialog(context,
                () -> locate(context, isLoadingDialogEnable, isFailureDialogEnable, mCallback));
        mFailureDialog.show();
    }

    private void showLocatedCity(String cityName) {
        if (mLoadingDialog != null) {
            // Shows whatever text is passed, which handleLocation supplies as the AOI name.
            mLoadingDialog.locateSuccess(cityName);
        }
    }


    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the field turns repeated dismissals into no-ops.
            mLoadingDialog = null;
        }
    }

    private void requestIpLocation(IpLocateCallback callback) {
        try {
            NetworkManager.getRequestClient().requestJson(response -> {
                // The response counts only when a decoded field equals a decoded value; fastjson
                // then parses it into IpLocateBean. A null parse, a rejected response, a request
                // error or an exception while issuing the request each end in onFailure.
                if (response != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    IpLocateBean ipLocateBean = JSON.parseObject(response.toString(), IpLocateBean.class);
                    if (ipLocateBean == null) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess(ipLocateBean);
                    }
                } else {
                    callback.onFailure();
                }
            }, error -> callback.onFailure());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    private void initDialogs() {
    }
}
