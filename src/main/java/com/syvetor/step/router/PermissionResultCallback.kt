/*
 * Maps the activity's callback to the service-level PermissionCallback: onGranted3 goes to
 * onGranted and onDenied3 to onDenied. A null callback makes both do nothing.
 */
package com.syvetor.step.router

import com.syvetor.step.permission.MustCheckPermissionActivity
import unnamed.PermissionCallback

/**
 * Hands the mandatory-permission result of MustCheckPermissionActivity on to the service's caller.
 */
internal class PermissionResultCallback(private val callback: PermissionCallback?) :
    MustCheckPermissionActivity.PermissionCallback {

    override fun onGranted3() {
        callback?.onGranted()
    }

    override fun onDenied3() {
        callback?.onDenied()
    }
}
