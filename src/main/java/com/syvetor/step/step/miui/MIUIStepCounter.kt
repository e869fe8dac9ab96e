/*
 * Reads step records from a system content provider and reports step totals to callbacks. A query
 * goes from queryTodaySteps or queryStepsAt onto the BackgroundExecutor, then through
 * reportStepsSince and queryStepRecords, so callbacks run on a background thread. startPolling
 * triggers queryTodaySteps every five minutes on the io scheduler and stores each subscription's
 * Disposable keyed by its callback. stopPolling needs that same lambda instance to find the
 * subscription.
 */
package com.syvetor.step.step.miui

import com.syvetor.step.step.inner.InnerStepCounter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.DateUtil
import unnamed.RomConstants
import unnamed.StepCounter
import unnamed.StringDecoder
import unnamed.SystemPropUtil

class MIUIStepCounter : StepCounter {

    /**
     * Keyed by the callback, so a second startPolling with the same callback overwrites the
     * earlier Disposable and stopPolling then disposes only the latest one.
     */
    private val subscriptions = HashMap<(Int) -> Unit, Disposable>()

    /**
     * Built from cursor columns 0 to 4 in this field order.
     */
    class StepRecord(
        var recordId: Int = 0,
        val beginTime: Long = 0,
        val endTime: Long = 0,
        val mode: Int = 0,
        val steps: Int = 0
    )

    override fun init() {

    }

    /**
     * Returns null when there is no resolver or the query gives no cursor, and an empty list when
     * the cursor has no rows; the cursor is closed after all rows are read.
     */
    private fun queryStepRecords(select: String?, selectArgs: Array<String>?): LinkedList<StepRecord>? {
        val contentResolver = AppHelper.getApplication().contentResolver ?: return null
        val cursor = contentResolver.query(
            RomConstants.uri,
            emptyProjection,
            select,
            selectArgs,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return cursor?.let {
            LinkedList<StepRecord>().apply {
                if (it.moveToFirst()) {
                    do {
                        add(StepRecord(it.getInt(0), it.getLong(1),it.getLong(2), it.getInt(3), it.getInt(4)))
                    } while (it.moveToNext())
                }
                it.close()
            }
        }
    }

    private fun reportStepsSince(time: Long, callback: (Int) -> Unit) {
        // The selection arguments are the start of the range around the given time and the end of
        // the range around now, both as strings.
        val records = queryStepRecords(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            arrayOf(DateUtil.rangeStart(Date(time)).toString(), DateUtil.rangeEnd(Date()).toString())
        )
        // An empty list still takes this branch and reports 0; only a null result falls back.
        // Example: modes 1, 2 and 4 with 100, 50 and 30 steps report 150.
        records?.let {
            // only records in modes 1, 2 and 3 are counted
            val steps = it.filter {
                it.mode == 1 || it.mode == 2 || it.mode == 3
            }.map { it.steps.toLong() }.sum().toInt()
            callback(steps)
        } ?: run {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // no provider data: fall back to the built-in counter
            InnerStepCounter().queryTodaySteps { callback(it) }
        }
    }

    override fun queryStepsAt(time: Long, callback: (Int) -> Unit) {
        val task = Runnable { reportStepsSince(time, callback) }
        BackgroundExecutor.getInstance().execute(task)
    }

    override fun startPolling(callback: (Int) -> Unit): Boolean {
        // Polling starts whether or not the check passes; the result is only returned.
        val isSupported = Availability.isSupported()

        // An initial delay of 0 makes the first query run at once.
        Observable.interval(0, 5, TimeUnit.MINUTES, Schedulers.io())
                .subscribe(object : Observer<Long> {
                    private fun onStepTick(l: Long) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        queryTodaySteps { finalSteps ->
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            val total = StringDecoder.decode(
                                byteArrayOf(), byteArrayOf()
                            ) + finalSteps
                            callback(finalSteps)
                        }
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        subscriptions.put(callback, d)
                    }

                    override fun onNext(t: Long) {
                        onStepTick(t)
                    }

                    override fun onError(e: Throwable) {

                    }
                })
        return isSupported
    }

    override fun queryTodaySteps(callback: (Int) -> Unit) {
        queryStepsAt(System.currentTimeMillis(), callback)
    }

    override fun stopPolling(callback: (Int) -> Unit) {
        // Does nothing for an unknown callback, and the map entry is kept after disposal.
        subscriptions[callback]?.dispose()
    }

    companion object Availability {
        private val emptyProjection = arrayOf<String>()

        fun isSupported(): Boolean {
            return SystemPropUtil.isMiuiFeatureOn()
        }
    }
}
