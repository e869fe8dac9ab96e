/*
 * Keeps a saved snapshot of the device's cumulative step-counter sensor and refreshes it on a
 * timer. startListening restores the last SensorCounter from MMKV as JSON and registers for
 * TYPE_STEP_COUNTER events. Each event only records the latest value in lastSensorValue. The first
 * event starts a main-thread loop in which updateCounter turns that value into a new snapshot,
 * saves it under counterKey and passes it to the callback, so snapshots follow the timer rather
 * than each event.
 */
package com.syvetor.step.step.inner

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import unnamed.AppHelper
import unnamed.AsyncLogWriter
import unnamed.StringDecoder

class SensorCounterStatistics : SensorEventListener {
    private var counter: SensorCounter? = null
    private var started = false
    private var lastSensorValue = 0.0
    /**
     * Uses the main looper, so every timer tick, and with it updateCounter and the callback, runs
     * on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val storage by lazy { MMKV.mmkvWithID(getStoreId()) }
    /**
     * Throws NullPointerException if the system service lookup returns null; otherwise the result
     * is cast to SensorManager.
     */
    private val sensorManager by lazy {
        (AppHelper.getApplication().getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) as SensorManager
    }
    private var updateCallback: ((SensorCounter) -> Unit)? = null

    /**
     * Both flags limit their checks to the first updateCounter call of this instance; every later
     * call passes both checks.
     */
    private var firstValueCheck = true
    private var firstTimeCheck = true

    companion object {
        private var storeId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        fun getStoreId(): String = SensorCounterStatistics.storeId

        private var counterKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Runs one update, then posts the next tick, so once started the loop keeps repeating.
         */
        private fun onTimerTick(sensorCounterStatistics: SensorCounterStatistics) {
            sensorCounterStatistics.updateCounter()
            sensorCounterStatistics.scheduleNextTick()
        }
    }

    /**
     * On the first call only, a saved elapsedRealtime larger than the current time since boot
     * means the snapshot was taken before a reboot.
     */
    private fun isTimestampInFuture(ts: Long): Boolean {
        if (firstTimeCheck) {
            firstTimeCheck = false
            return ts > SystemClock.elapsedRealtime()
        }
        return false
    }

    private fun updateCounter() {
        if (counter == null) {
            counter = SensorCounter()
        }
        counter?.run {
            // Both checks run on every call, so their one-time flags are used up on the first
            // update even when the other check fails.
            val isOld = isValueBelowLast(lastSensorValue, stepOffset)
            val isInFuture = isTimestampInFuture(elapsedRealtime)
            val today = System.currentTimeMillis()
            // today is compared with lastStepToday before that field is overwritten; after a reset
            // it is -1, so any time passes.
            if (!isOld && !isInFuture && today >= lastStepToday) {
                lastStepToday = stepToday
                lastCounterStep = counterStep

                stepToday = today
                // Example: if the saved counterStep is 1000 and the sensor now reads 1250, then
                // stepOffset is 250 and counterStep is 1250. If lastCounterStep is the reset
                // marker -1, the offset is 0.
                stepOffset = if (lastCounterStep == -1.0) 0.0 else lastSensorValue - lastCounterStep
                counterStep = lastSensorValue
                elapsedRealtime = SystemClock.elapsedRealtime()
                AsyncLogWriter.writeLog(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + today +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastStepToday
                )
                AsyncLogWriter.writeLog(toString())

                // Saved under the same key that startListening reads, so the next start resumes
                // from this snapshot.
                storage?.encode(counterKey, JSON.toJSONString(this))
                updateCallback?.invoke(this)
            } else {
                // Stored state is not trustworthy (first reading looks stale or time went back): reset the baseline
                stepToday = today
                // The -1 values mark a missing baseline, and the next accepted update turns this
                // into a stepOffset of 0.
                lastCounterStep = -1.0
                lastStepToday = -1
                stepOffset = -1.0
                counterStep = lastSensorValue
                elapsedRealtime = SystemClock.elapsedRealtime()
                AsyncLogWriter.writeLog(toString())

                storage?.encode(counterKey, JSON.toJSONString(this))
                updateCallback?.invoke(this)
            }
        }
    }

    /**
     * On the first call only, reports whether cur is below last; updateCounter passes the stored
     * stepOffset as last.
     */
    private fun isValueBelowLast(cur: Double, last: Double): Boolean {
        if (firstValueCheck) {
            firstValueCheck = false
            return cur < last
        }
        return false
    }

    fun getCounter(): SensorCounter? {
        return counter ?: null
    }

    fun startListening(callback: (SensorCounter) -> Unit) {
        updateCallback = callback
        val json = storage?.decodeString(counterKey, null)
        if (!json.isNullOrEmpty()) {
            try {
                // If parsing fails, the exception is swallowed and counter keeps its previous
                // value. If that value is null, updateCounter later creates a new SensorCounter.
                counter = JSON.parseObject(json, SensorCounter::class.java)
            } catch (e: Exception) {
            }
        }
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor?.type == Sensor.TYPE_STEP_COUNTER) {
            // values[0] holds the sensor's cumulative count; only the newest value is kept for the
            // next tick to read.
            lastSensorValue = event.values[0].toDouble()
            startCounting()
        }
    }

    /**
     * Accuracy changes are ignored; only the values from onSensorChanged are used.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    private fun startCounting() {
        // Only the first sensor event starts the loop; later events just refresh lastSensorValue.
        if (started) {
            return
        }
        started = true
        updateCounter()
        scheduleNextTick()
    }

    // Re-evaluates the counter every 90 seconds
    private fun scheduleNextTick() {
        handler.postDelayed({
            onTimerTick(this)
        }, 1500 * 60L)
    }
}
