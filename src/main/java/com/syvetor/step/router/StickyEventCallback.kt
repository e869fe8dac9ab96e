/*
 * Posts a sticky MainEvent and records elapsed time whenever a result arrives, whatever its value,
 * including null.
 */
package com.syvetor.step.router

import org.greenrobot.eventbus.EventBus
import unnamed.ActivityTracker2
import unnamed.AdCallback
import unnamed.MainEvent

internal class StickyEventCallback : AdCallback<Boolean>() {
    override fun onResult(success: Boolean?) {
        EventBus.getDefault().postSticky(MainEvent())
        ActivityTracker2.recordElapsedTime()
    }
}
