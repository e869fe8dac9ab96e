/*
 * Gets a location for a caller by checking location permission first, then either locating through
 * the device or falling back to IP lookup. requestLocation wraps the caller's LocationCallback in
 * PermissionResultHandler, which LocationPermissionActivity calls back with the permission result.
 * When permission is granted, WeatherLocator's device result is converted into an AddressBean.
 * When it is denied, either the IP lookup result is forwarded unchanged or failure code 1 is
 * reported.
 */
package com.syvetor.step.location

import android.app.Activity
import com.amap.api.location.AMapLocation
import com.syvetor.step.permission.LocationPermissionActivity
import unnamed.IpLocateListener
import unnamed.LocationCallback
import unnamed.WeatherLocator

class LocationCenter {


    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent callers share one instance.
         */
        private val lazyInstance = lazy { LocationCenter() }
        fun getInstance() = lazyInstance.value
    }


    /**
     * 获取请求位置信息
     * @param allowIpFallback 是否使用IP降级定位
     * @param showPermissionDialog 是否显示权限对话框
     * @param callback 回调
     */
    fun requestLocation(
        activity: Activity,
        allowIpFallback: Boolean,
        showPermissionDialog: Boolean,
        callback: LocationCallback
    ) {
        // Holds the activity and fallback flag until the asynchronous permission result arrives.
        val callback2 = PermissionResultHandler(activity, callback, allowIpFallback)
        LocationPermissionActivity.checkPermission(showPermissionDialog, callback2)
    }

    fun stopLocation() {
        // Stops through the same WeatherLocator singleton that the granted path uses.
        WeatherLocator.getInstance().stop()
    }

    class PermissionResultHandler(
        val activity: Activity,
        val callback: LocationCallback,
        val allowIpFallback: Boolean
    ) : LocationPermissionActivity.PermissionCallback {
        override fun onGranted2() {
            WeatherLocator.getInstance().locate(
                activity, true, true,
                LocationCallbackAdapter(callback)
            )
        }

        override fun onDenied2() {
            // With fallback enabled, a denial can still end in onSuccess with an IP-derived
            // address.
            if (allowIpFallback) {
                WeatherLocator.getInstance().locateByIp(AddressCallbackForwarder(callback))
            } else {
                // Code 1 marks a denial without fallback, and code 2 marks a failed device locate.
                // IP errors pass their own code through.
                callback.onFailure(1)
            }
        }

        class AddressCallbackForwarder(val callback: LocationCallback) : IpLocateListener {
            override fun onSuccess(addressBean: AddressBean?) {
                callback.onSuccess(addressBean)
            }

            override fun onError(code: Int) {
                callback.onFailure(code)
            }
        }


        class LocationCallbackAdapter(val callback: LocationCallback) :
            WeatherLocator.LocateCallback {
            override fun onSuccess(amapLocation: AMapLocation) {
                val address = AddressBean()
                // Device results always get these fixed values, while IP results keep whatever the
                // locator filled in.
                address.type = 1
                address.areaType = 2
                address.province = amapLocation.province
                address.city = amapLocation.city
                address.district = amapLocation.district
                address.aoiName = amapLocation.aoiName
                //面积编码
                val adCode = amapLocation.adCode
                // Stores the code in string form, since areaCode is textual.
                address.areaCode = "" + adCode
                //纬度
                val latitude = amapLocation.latitude
                address.latitude = latitude
                //经度
                val longitude = amapLocation.longitude
                address.longitude = longitude
                callback.onSuccess(address)
            }

            override fun onFailure() {
                callback.onFailure(2)
            }

        }

    }
}
