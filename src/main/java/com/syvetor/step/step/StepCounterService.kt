/*
 * Picks one step-counter backend at construction and exposes it as a single shared instance
 * through getInstance. Counts from the backend reach listeners through AdTaskRunner.post, with a
 * stored offset added in debug mode. Polling wrappers are kept per listener so stopping can hand
 * the same lambda back to the backend. getStepServiceData runs on a background executor, reads
 * today's count, merges it into a JSON record kept in MMKV, saves it and returns it to the caller.
 */
package com.syvetor.step.step

import android.hardware.SensorManager
import com.alibaba.fastjson.JSON
import com.syvetor.step.consts.debug.InformationEdit
import com.syvetor.step.step.inner.InnerStepCounter
import com.syvetor.step.step.miui.MIUIStepCounter
import com.tencent.mmkv.MMKV
import java.util.Date
import unnamed.AdTaskRunner
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.DateConverter
import unnamed.DateFormatter
import unnamed.DebugConfig
import unnamed.StepCounter
import unnamed.StringDecoder
import unnamed.VendorStepCounterOne
import unnamed.VendorStepCounterThree
import unnamed.VendorStepCounterTwo

class StepCounterService {
    /**
     * Maps each listener to the wrapper lambda passed to startPolling; stopPolling needs that same
     * instance, and registering a listener again keeps only its latest wrapper.
     */
    private val callbacks = HashMap<OnStepCounterListener, (steps: Int) -> Unit>()
    /**
     * Opened on first use; if it yields null, getStepServiceData reports an empty StepServiceData
     * instead of reading or saving.
     */
    private val mmkvInstance: MMKV? by lazy {
        MMKV.mmkvWithID(mmkvId)
    }
    private var sensorManager: SensorManager
    private var stepCounter: StepCounter

    interface OnStepCounterListener {
        fun onChangeStepCounter(count: Int)
    }

    /**
     * One-shot query; in debug mode, 1200 counted steps plus a stored 300 are reported as 1500.
     */
    fun getCurrentStep(listener: OnStepCounterListener) {
        stepCounter.queryTodaySteps { count ->
            AdTaskRunner.post {
                if (DebugConfig.isDebugMode()) {
                    listener.onChangeStepCounter(count + InformationEdit.getStoredInt())
                } else {
                    listener.onChangeStepCounter(count)
                }
            }
        }
    }

    fun startStepCounter(listener: OnStepCounterListener): Boolean {
        val callback: (steps: Int) -> Unit = { count ->
            AdTaskRunner.post {
                if (DebugConfig.isDebugMode()) {
                    listener.onChangeStepCounter(count + InformationEdit.getStoredInt())
                } else {
                    listener.onChangeStepCounter(count)
                }
            }
        }
        // The backend's result is returned as is, and the wrapper is recorded even when starting
        // fails, so stopStepCounter still finds it.
        val started = stepCounter.startPolling(callback)
        callbacks[listener] = callback
        return started
    }

    interface OnStepDataListener {
        fun onStepDataLoaded(data: StepServiceData)
    }

    fun getStepServiceData(listener: OnStepDataListener) {
        BackgroundExecutor.getInstance().execute {
            getCurrentStep(object : OnStepCounterListener {
                override fun onChangeStepCounter(count: Int) {
                    // This return leaves only onChangeStepCounter; the listener still gets one
                    // callback.
                    val mmkv = mmkvInstance ?: run {
                        AdTaskRunner.post { listener.onStepDataLoaded(StepServiceData()) }
                        return
                    }
                    val data = mmkv.decodeString(stepDataKey, null)?.let {
                        JSON.parseObject(it, StepServiceData::class.java)
                    } ?: StepServiceData()
                    data.todayStep = count
                    // The start time is set once, on the first load with no stored value, and is
                    // kept across later loads through the saved JSON.
                    if (data.userStartTime <= 0) {
                        data.userStartTime = System.currentTimeMillis()
                    }
                    data.userEndTime = System.currentTimeMillis()
                    // totalStep is assigned inside the backend's callback for steps counted since
                    // userStartTime.
                    stepCounter.queryStepsAt(data.userStartTime) { data.totalStep = it }
                    // The 1 is added so the start day itself counts: if daysBetween gives 0 for
                    // two times on the same day, the interval is 1.
                    data.userIntervalDay = DateFormatter.daysBetween(
                        DateConverter.toDayKey(Date(data.userEndTime)),
                        DateConverter.toDayKey(Date(data.userStartTime))
                    ) + 1L
                    mmkvInstance?.encode(stepDataKey, JSON.toJSONString(data))
                    AdTaskRunner.post { listener.onStepDataLoaded(data) }
                }
            })
        }
    }

    fun stopStepCounter(listener: OnStepCounterListener) {
        // A listener that was never started, or was already stopped, is ignored.
        val callback = callbacks.remove(listener) ?: return
        stepCounter.stopPolling(callback)
    }

    fun initStepCounter() {
        stepCounter.init()
    }

    companion object {
        private var stepDataKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private var mmkvId = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Built on first getInstance, which runs the init block and chooses the backend.
         */
        private val service by lazy { StepCounterService() }

        fun getInstance(): StepCounterService = service
    }

    init {
        sensorManager = AppHelper.getApplication().getSystemService(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) as SensorManager
        // Prefer a vendor-specific counter when one is supported, else the built-in one
        stepCounter = when {
            // The debug override is checked first; after it, the first supported vendor counter
            // wins, and InnerStepCounter is the fallback.
            DebugConfig.isDebugMode() && InformationEdit.isDebugFlagOn() -> InnerStepCounter()
            MIUIStepCounter.isSupported() -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                MIUIStepCounter()
            }
            VendorStepCounterOne.availability.isSupported() -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                VendorStepCounterOne()
            }
            VendorStepCounterTwo.availability.isSupported() -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                VendorStepCounterTwo()
            }
            VendorStepCounterThree.availability.isSupported() -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                VendorStepCounterThree()
            }
            else -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                InnerStepCounter()
            }
        }
    }
}
