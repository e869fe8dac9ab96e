/*
 * One shared instance sends three Sensors Analytics events through a single track method. The
 * controller's placement, source, unit id and price go in as properties, plus the position when it
 * is given.
 */
package com.syvetor.basis.statistics

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import unnamed.AdControllerBase

/**
 * 广告展示、曝光与展示位置的神策事件
 */
class SensorsMustangAD private constructor() {

    companion object {
        private val shared: SensorsMustangAD by lazy { SensorsMustangAD() }

        fun getInstance(): SensorsMustangAD = shared
    }

    fun trackAdShow(controller: AdControllerBase?) {
        track("ad_show", controller, null)
    }

    fun trackAdImpression(controller: AdControllerBase?) {
        track("ad_impression", controller, null)
    }

    fun trackAdShowPosition(controller: AdControllerBase?, position: String?) {
        track("ad_show_position", controller, position)
    }

    private fun track(event: String, controller: AdControllerBase?, position: String?) {
        val properties = JSONObject()
        // A null controller still sends the event, only without ad properties; a null position
        // likewise just leaves ad_position out.
        if (controller != null) {
            val info = controller.adInfo
            properties.put("ad_placement", info.placementId)
            properties.put("ad_source", info.sourceName)
            properties.put("ad_unit_id", info.adUnitId)
            properties.put("ecpm", info.price)
        }
        if (position != null) {
            properties.put("ad_position", position)
        }
        // Any Throwable from the SDK is logged quietly, so an analytics failure does not reach the
        // caller.
        try {
            SensorsDataAPI.sharedInstance().track(event, properties)
        } catch (e: Throwable) {
            unnamed.DebugLog.printErrorQuiet(null, "track $event: ${e.message}")
        }
    }
}
