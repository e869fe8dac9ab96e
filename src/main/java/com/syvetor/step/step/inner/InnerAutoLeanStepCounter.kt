/*
 * Keeps a per-minute step record for the current day and fills it by spreading measured step
 * deltas over the minutes, weighted by a reference day taken from stored history. requestConfig
 * starts everything: the server reply may set a step count for today, and a reply, an error or a
 * thrown exception all lead to restart. restart runs loadToday to restore or build today and its
 * reference, then startSensorCounter, whose callbacks run in order on one HandlerThread. Each
 * callback picks a case by comparing sensor timestamps with today.lastUpdateTime, copies reference
 * minutes into gaps, distributes the delta through applyStepDelta and distributeStepsAcross, and
 * persists through saveToday. All state is one MMKV string under storageKey holding a JSON
 * ModuleFull: about a week of day records, the current and reference day, and a cached running
 * total that getStepsSince extends day by day.
 */
package com.syvetor.step.step.inner

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.date.DateStyle
import com.tencent.mmkv.MMKV
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.ConcurrentSkipListSet
import org.json.JSONObject
import unnamed.AsyncLogWriter
import unnamed.ConfigCipher
import unnamed.DateFormatter
import unnamed.DateUtils2
import unnamed.DayTimeUtils
import unnamed.DebugConfig
import unnamed.ProgressReporter
import unnamed.RecordLogger
import unnamed.StepConfig
import unnamed.StringDecoder
import unnamed.TextCipher

/**
 * Singleton reached through getInstance; the constructor is private, so the lazy companion holder
 * creates the one instance.
 */
class InnerAutoLeanStepCounter private constructor() {

    /**
     * Day being built, with minute slots indexed first by the value of DateFormatter.getHourOfDay
     * and then by getMinute. It stays null until loadToday or the rollover in applyStepDelta
     * assigns it, and getTodaySteps returns 0 while it is null.
     */
    private var today: ModuleToday? = null
    /**
     * Reference day whose minute values set the shape used when copying gaps and weighting
     * distributed steps; copyHourlyRange and distributeDelta do nothing while it is null.
     */
    private var previousToday: ModuleToday? = null
    /**
     * Holds the step count taken from the server config when its updateTime falls on the current
     * day; loadToday spreads it from midnight to now instead of copying the reference.
     */
    private var syncBaseTime: Long? = null
    /**
     * Source of counter events; startSensorCounter registers the callback that drives all updates.
     */
    private var sensorStatistics = SensorCounterStatistics()
    /**
     * Created on first access, this starts a dedicated HandlerThread so every sensor callback is
     * handled in order on its looper rather than on the thread that delivered the event.
     */
    private val threadHandlerLazy = lazy {
        val thread = HandlerThread(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        thread.start()
        Handler(thread.looper)
    }

    private val threadHandler: Handler
        get() = threadHandlerLazy.value

    /**
     * Store opened on first use with the companion's mmkvId; the single string under storageKey is
     * all the persistent state.
     */
    private val mmkvLazy = lazy { MMKV.mmkvWithID(mmkvId) }
    private val mmkv: MMKV?
        get() = mmkvLazy.value

    /**
     * Chooses a reference day from stored history: first the record for the day seven days before
     * today, then yesterday's, each used only if buildTodayFromHours accepts it because every hour
     * is marked filled. referenceMode is set to 7 or 1 accordingly. Missing data or any parse
     * exception falls back to a fresh ModuleToday seeded with CommonModel's record.
     */
    private fun loadOrCreateToday(): ModuleToday {
        val mmkvs = mmkv?.let {
            it.decodeString(storageKey, null)
        }
        try {
            mmkvs?.let {
                val json = it
                val obj = JSON.parseObject(json, ModuleFull::class.java)
                val stepRecord: MutableMap<Long, ConcurrentSkipListSet<ModuleHour>> = obj.stepRecord
                val todayTime = System.currentTimeMillis()
                // 1*24*60*60*1000*7 is 604,800,000 in Int arithmetic, within Int range, and is
                // widened when subtracted from the Long day start; the outer getDayStart forms the
                // lookup key the same way saveToday forms its keys.
                val weekAgoDate = DateFormatter.getDayStart(DateFormatter.getDayStart(todayTime) - 1 * 24 * 60 * 60 * 1000 * 7)
                stepRecord[weekAgoDate]?.let { hourSet ->
                    val today = buildTodayFromHours(hourSet)
                    if (today != null) {
                        // createTime is stamped with the source day's start, which is the key
                        // saveToday would file this model under.
                        today.createTime = weekAgoDate
                        today.referenceMode = 7
                        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                            byteArrayOf()))
                        if (DebugConfig.isDebug()) {
                            AsyncLogWriter.writeLog(today.toJson())
                        }
                        RecordLogger.log(today.toJson())
                        return today
                    }
                }

                val beforeDate = DateFormatter.getDayStart(DateFormatter.getDayStart(todayTime) - 1 * 24 * 60 * 60 * 1000)
                stepRecord[beforeDate]?.let { hourSet ->
                    val today = buildTodayFromHours(hourSet)
                    if (today != null) {
                        today.createTime = beforeDate
                        today.referenceMode = 1
                        AsyncLogWriter.writeLog(StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()))
                        if (DebugConfig.isDebug()) {
                            AsyncLogWriter.writeLog(today.toJson())
                        }
                        RecordLogger.log(today.toJson())
                        return today
                    }
                }

            }
        } catch (ignored: Exception) {
        }

        val today = ModuleToday()
        today.stepRecord = CommonModel().getCommonRecord()
        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        if (DebugConfig.isDebug()) {
            AsyncLogWriter.writeLog(today.toJson())
        }
        RecordLogger.log(today.toJson())
        return today

    }


    /**
     * Copies the reference's per-minute values into today for minutes from startTime up to but
     * excluding endTime, marking each touched hour hasFill; minutes whose reference value is null
     * are left unchanged. Example: 09:15 to 09:20 copies minutes 15 to 19 of hour 9, while 09:50
     * to 11:05 copies 50–59 of hour 9, all of hour 10 and 0–4 of hour 11. Only the hour and minute
     * are read, so both times are expected on the same day with start not after end, or the loops
     * run empty.
     */
    private fun copyHourlyRange(startTime: Long, endTime: Long) {
        val cur = today
        val ref = previousToday
        if (cur != null && ref != null) {
            val startDate = Date(startTime)
            val endDate = Date(endTime)
            val startDay = DateFormatter.getHourOfDay(startDate)
            val startHour = DateFormatter.getMinute(startDate)
            val endDay = DateFormatter.getHourOfDay(endDate)
            val endHour = DateFormatter.getMinute(endDate)
            if (startDay == endDay) {
                for (h in startHour until endHour) {
                    val refDay = ref.stepRecord[startDay]
                    val step = refDay.stepMinute[h]
                    if (step != null) {
                        val todayDay = cur.stepRecord[startDay]
                        todayDay.hasFill = true
                        todayDay.stepMinute[h] = step

                    }
                }
            } else {
                for (d in startDay..endDay) {
                    var hourEnd: Int
                    var h: Int
                    if (d == startDay) {
                        hourEnd = startHour
                        h = 60
                    } else if (d == endDay) {
                        hourEnd = 0
                        h = endHour
                    } else {
                        hourEnd = 0
                        h = 60
                    }

                    while (hourEnd < h) {
                        val refDay = ref.stepRecord[d]
                        val step = refDay.stepMinute[hourEnd]
                        if (step != null) {
                            val todayDay = cur.stepRecord[d]
                            todayDay.hasFill = true
                            todayDay.stepMinute[hourEnd] = step
                        }
                        hourEnd ++
                    }

                }
            }

            // Moving lastUpdateTime to now marks the copied span as handled; startSensorCounter
            // compares counter timestamps against it.
            cur.lastUpdateTime = System.currentTimeMillis()
        }
    }

    /**
     * Merges a day into the stored ModuleFull. It parses the existing JSON or starts a new model,
     * writes the day's hours under the start of its createTime day, drops history keys whose
     * daysBetween from today's start exceeds 7, sets the passed model as moduleToday with the
     * current previousToday as its reference, and writes the JSON back. A null day is ignored
     * after logging.
     */
    private fun saveToday(today: ModuleToday?) {
        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        today ?: return
        val mmkvs = mmkv?.let {
            it.decodeString(storageKey, null)
        }

        var fullModel: ModuleFull? = null
        try {
            mmkvs?.let {
                fullModel = JSON.parseObject(it, ModuleFull::class.java)
            }
        } catch (e: Exception) {
        }
        if (fullModel == null) {
            fullModel = ModuleFull()
        }

        fullModel?.let { model ->
            val stepRecord: MutableMap<Long, ConcurrentSkipListSet<ModuleHour>> =
                model.stepRecord
            val set = ConcurrentSkipListSet<ModuleHour>()
            for (moduleHour in today.stepRecord) {
                // Hours without a createTime inherit the day's, so each entry in the set carries
                // its day.
                if (moduleHour.createTime == 0L) {
                    moduleHour.createTime = today.createTime
                }
                set.add(moduleHour)
            }
            // Replaces, rather than merges, any earlier set stored for that day.
            stepRecord[DateFormatter.getDayStart(today.createTime)] = set
            val it = stepRecord.keys.iterator()
            val expiredList: MutableList<Long> = ArrayList()
            while (it.hasNext()) {
                val key = it.next()
                val recordTime = key
                // Despite the name this holds the start of the current day, and every key is
                // measured from it.
                val weekAgoTime: Long = DateFormatter.getDayStart(System.currentTimeMillis())
                val day = DateFormatter.daysBetween(weekAgoTime, DateFormatter.getDayStart(recordTime))
                if (day > 7) {
                        expiredList.add(recordTime)
                }

            }
            // Keys are collected first and removed afterwards, so the map is not changed while its
            // key iterator is open.
            for (expired in expiredList) {
                stepRecord.remove(expired)
            }
            model.stepRecord = stepRecord
            model.moduleToday = today
            model.referenceModuleToday = previousToday
            val moudelstr = JSON.toJSONString(model)
            DebugConfig.isDebug()
            mmkv?.encode(storageKey, moudelstr)
        }

    }

    /**
     * Spreads delta steps over fromTime up to toTime in today, weighted by previousToday.
     */
    private fun distributeDelta(fromTime: Long, toTime: Long, delta: Double) {
        distributeStepsAcross(fromTime, toTime, delta, today, previousToday)
    }

    /**
     * Registers the counter callback. Each event is posted to the handler thread and, if valid and
     * today is loaded, handled by comparing counter.lastStepToday and counter.stepToday, the
     * previous and current sample times, with today.lastUpdateTime, treating counter.stepOffset as
     * the steps between the two samples.
     */
    private fun startSensorCounter() {
        sensorStatistics.startListening { counter ->
            threadHandler.post {
                if (counter.isValid()){
                    today?.let { today ->
                        val now = System.currentTimeMillis()
                        // A lastUpdateTime in the future means the clock moved back, so the stored
                        // day is discarded and rebuilt by loadToday.
                        if (today.lastUpdateTime > now) {
                            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                                byteArrayOf()))
                            clearStoredToday()
                            loadToday()
                            return@post
                        }

                        // The previous sample predates the last update, so part of the sample
                        // interval was already covered.
                        if (counter.lastStepToday < today.lastUpdateTime) {
                            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                                byteArrayOf()))
                            // If the new sample is also before lastUpdateTime, the whole interval
                            // is already covered and only a log entry is written.
                            if (counter.stepToday < today.lastUpdateTime) {
                                AsyncLogWriter.writeLog(StringDecoder.decode(
                                        byteArrayOf(),
                                        byteArrayOf()))
                            }else{
                                // When daysBetween of the two days is positive, the whole days
                                // between the samples are filled first. applyStepDelta, with
                                // stableTime set to lastUpdateTime, then counts only the share of
                                // stepOffset after the last update. Example: 300 steps over
                                // 600,000 ms, with lastUpdateTime 240,000 ms before stepToday,
                                // gives 300 / 600,000 × 240,000 = 120 steps.
                                addStepsIfNewer(this,
                                    counter.stepOffset,
                                    counter.stepToday,
                                    counter.lastStepToday,
                                    today.lastUpdateTime)
                                applyStepDelta(this,
                                    counter.stepOffset,
                                    counter.stepToday,
                                    counter.lastStepToday,
                                    today.lastUpdateTime,
                                    today.lastUpdateTime)
                            }
                            return@post
                        }

                        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                            byteArrayOf()))
                        // A positive day count between the previous sample's day and the last
                        // update's day resets and reloads today instead of stitching the two days
                        // together.
                        val cacheDay: Int = DateFormatter.daysBetween(
                            DateFormatter.getDayStart(
                                counter.lastStepToday),
                            DateFormatter.getDayStart(today.lastUpdateTime))
                        if (cacheDay > 0) {
                            AsyncLogWriter.writeLog(StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()))
                            clearStoredToday()
                            loadToday()
                            return@post
                        }

                        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                            byteArrayOf()))
                        // Minute-precision strings are compared. If the previous sample falls in
                        // the same minute as the last update there is no gap; otherwise the
                        // reference minutes from lastUpdateTime up to the previous sample are
                        // copied in to fill it.
                        if (DateFormatter.format(Date(counter.lastStepToday),
                                DateStyle.YYYY_MM_DD_HH_MM) == DateFormatter.format(
                                Date(today.lastUpdateTime),
                                DateStyle.YYYY_MM_DD_HH_MM)) {
                            AsyncLogWriter.writeLog(StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()))
                        }else{
                            AsyncLogWriter.writeLog(StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()))
                            copyHourlyRange(
                                today.lastUpdateTime,
                                counter.lastStepToday)
                        }
                        // Here stableTime equals totalBefore, so the whole stepOffset is
                        // distributed over the sample interval.
                        applyStepDelta(this,
                            counter.stepOffset,
                            counter.stepToday,
                            counter.lastStepToday,
                            today.lastUpdateTime,
                            counter.lastStepToday)
                    }
                }
            }

        }

    }

    /**
     * Computes a rate as stepCount over (lastTime − referenceTime), in steps per millisecond since
     * the times are epoch milliseconds. When daysBetween of the currentTime and referenceTime days
     * is positive, the rate goes to distributeBackfill to fill the whole days between them. From
     * startSensorCounter, lastTime and referenceTime are the current and previous sample times and
     * currentTime is today.lastUpdateTime.
     */
    private fun addStepsIfNewer(
        counter: InnerAutoLeanStepCounter,
        stepCount: Double,
        lastTime: Long,
        referenceTime: Long,
        currentTime: Long,
    ) {
        val lastDay = DateFormatter.getDayStart(referenceTime)
        val currentDay = DateFormatter.getDayStart(currentTime)
        val day = DateFormatter.daysBetween(currentDay, lastDay)
        if (day > 0) {
            AsyncLogWriter.writeLog(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()))
            // The quotient keeps 100 decimal places with half-up rounding, so the rate is not
            // truncated before it is multiplied back by day lengths.
            distributeBackfill(counter,
                BigDecimal(stepCount).divide(BigDecimal(lastTime - referenceTime),
                    100,
                    BigDecimal.ROUND_HALF_UP).toDouble(),
                referenceTime,
                currentTime)
        }

    }

    // 从当前日期的前一天开始逐天向前补齐，直到参考时间
    private fun distributeBackfill(
        counter: InnerAutoLeanStepCounter,
        speedPerSecond: Double,
        referenceTime: Long,
        currentTime: Long,
    ) {
        // Works one day at a time, recursing with the previous midnight as the new currentTime,
        // and stops once that midnight is at or before referenceTime. Each filled day receives the
        // rate times the day's length in milliseconds. Example: 0.0001 steps per ms over about
        // 86,400,000 ms gives about 8,640 steps for that day.
        val todayMidnight =
            DayTimeUtils.getStartOfDay(Date(currentTime))
        val day = DateFormatter.addDays(
            Date(todayMidnight),
            -1)
        val yesterdayMidnight = day.time
        if (yesterdayMidnight <= referenceTime) {
            return
        }

        val todayEnd = DayTimeUtils.getEndOfDay(day)
        // The reference comes from loadOrCreateToday, which picks it relative to the current date,
        // not the day being filled.
        val todayFillModel = counter.loadOrCreateToday()
        val todayTotalModel = ModuleToday()
        todayTotalModel.createTime = yesterdayMidnight
        val todayEndTime = DayTimeUtils.getEndOfDay(day)
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val s =
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()) + DateFormatter.format(
                    Date(yesterdayMidnight),
                    DateStyle.YYYY_MM_DD_HH_MM) + StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()) + DateFormatter.format(
                    Date(todayEndTime),
                    DateStyle.YYYY_MM_DD_HH_MM)
        }

        counter.distributeStepsAcross(yesterdayMidnight,
            todayEndTime,
            BigDecimal(speedPerSecond).multiply(BigDecimal(todayEnd - yesterdayMidnight))
                .toDouble(),
            todayTotalModel,
            todayFillModel)
        // saveToday files this day under yesterdayMidnight's day key and, as on every call,
        // records the passed model as moduleToday.
        counter.saveToday(todayTotalModel)
        distributeBackfill(counter, speedPerSecond, referenceTime, yesterdayMidnight)
    }

    /**
     * Spreads step over the minutes from fromTime up to but excluding toTime, overwriting target
     * values only where the source minute is non-null. Each minute gets step times its share of
     * the source total, and if that total is zero, step is split evenly by the number of minutes
     * in the range. Example: source minutes 0–2 holding 2, 1 and 1 with step 100 give 50, 25 and
     * 25, while all zeros would give about 33.33 each. Nothing happens if either model is null.
     */
    private fun distributeStepsAcross(
        fromTime: Long,
        toTime: Long,
        step: Double,
        target: ModuleToday?,
        source: ModuleToday?,
    ) {
        target ?: return
        source ?: return
        val fromDate = Date(fromTime)
        val toDate = Date(toTime)
        val startDay = DateFormatter.getHourOfDay(fromDate)
        val startHour = DateFormatter.getMinute(fromDate)
        val endDay = DateFormatter.getHourOfDay(toDate)
        val endHour = DateFormatter.getMinute(toDate)
        // Same-hour range; the cross-hour branch below covers whole middle hours from minute 0
        // through 59.
        if (startDay == endDay) {
            var totalStep: BigDecimal = BigDecimal(0)
            for (h in startHour until endHour) {
                val sourceDay = source.stepRecord[startDay]
                val sourceHours = sourceDay.stepMinute
                val hourStep = sourceHours[h]
                if (hourStep != null) {
                    totalStep = totalStep.add(BigDecimal(hourStep))
                }

            }

            for (h in startHour until endHour) {
                val sourceDay = source.stepRecord[startDay]
                val sourceHours = sourceDay.stepMinute
                val hourStep = sourceHours[h]
                if (hourStep != null) {
                    val targetDay = target.stepRecord[startDay]
                    targetDay.hasFill = true
                    val distributedStep = if (totalStep.signum() == 0) step / (endHour - startHour)
                    else BigDecimal(hourStep).divide(totalStep,
                        100,
                        BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(step)).toDouble()
                    targetDay.stepMinute[h] = distributedStep
                }
            }
        } else {
            // 跨小时
            var totalStep: BigDecimal = BigDecimal(0)
            // The first pass only sums the weights, so the second pass can assign each minute its
            // share.
            for (d in startDay..endDay) {
                val startH = if (d == startDay) startHour else 0
                val endH = if (d == endDay) endHour else 60
                for (h in startH until endH) {
                    val sourceDay = source.stepRecord[d]
                    val sourceHours = sourceDay.stepMinute
                    val hourStep = sourceHours[h]
                    if (hourStep != null) {
                        totalStep = totalStep.add(BigDecimal(hourStep))
                    }
                }
            }

            for (d in startDay..endDay) {
                val startH = if (d == startDay) startHour else 0
                val endH = if (d == endDay) endHour else 60
                for (h in startH until endH) {
                    val sourceDay = source.stepRecord[d]
                    val sourceHours = sourceDay.stepMinute
                    val hourStep = sourceHours[h]
                    if (hourStep != null) {
                        val targetDay = target.stepRecord[d]
                        targetDay.hasFill = true
                        // The even-split denominator is the minute count of the whole span; for
                        // 10:50 to 11:10 it is 1×60 + 10 − 50 = 20.
                        val distributedStep = if (totalStep.signum() == 0) step / ((endDay - startDay) * 60 + endHour - startHour)
                        else BigDecimal(hourStep).divide(totalStep,
                            100,
                            BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(step)).toDouble()
                        targetDay.stepMinute[h] = distributedStep
                    }
                }
            }
        }

        target.lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Accepts a stored day only if every hour has hasFill set and returns null otherwise. The
     * accepted hours are copied into a new ModuleToday in place of its default hour list, and an
     * empty set passes, yielding a model with no hours.
     */
    private fun buildTodayFromHours(hourSet: ConcurrentSkipListSet<ModuleHour>): ModuleToday? {
        val it = hourSet.iterator()
        while (it.hasNext()) {
            val hour = it.next()
            if (!hour.hasFill) {
                return null
            }

        }

        val today = ModuleToday()
        today.stepRecord.clear()
        for (hour in hourSet) {
            today.stepRecord.add(hour)
        }

        return today
    }

    /**
     * Turns a rate into the share for a span: delta divided by the sample interval (totalNow −
     * totalBefore, both timestamps), times the span length. If totalNow is on referenceTime's day,
     * the share for stableTime to totalNow is distributed and saved. Otherwise the share up to the
     * end of referenceTime's day goes to the current today. At one day apart the day then rolls
     * over to a new reference and a fresh today that receives the share from midnight to totalNow,
     * and larger gaps reset through loadToday.
     */
    private fun applyStepDelta(
        counter: InnerAutoLeanStepCounter,
        delta: Double,
        totalNow: Long,
        totalBefore: Long,
        referenceTime: Long,
        stableTime: Long,
    ) {
        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        val now = System.currentTimeMillis()
        val cacheDay: Int = DateFormatter.daysBetween(
            DateFormatter.getDayStart(totalNow),
            DateFormatter.getDayStart(referenceTime))
        if (cacheDay == 0) {
            AsyncLogWriter.writeLog(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()))
            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
            val dayCacheStep: Long = totalNow - totalBefore
            val dayShouldUpdate = totalNow - stableTime
            // Example: 600 steps over 600,000 ms with stableTime equal to totalBefore gives 600 /
            // 600,000 × 600,000 = 600 steps.
            val result = BigDecimal(delta).divide(BigDecimal(dayCacheStep),
                100,
                BigDecimal.ROUND_HALF_UP)
                .multiply(BigDecimal(dayShouldUpdate))
                .toDouble()
            counter.distributeDelta(stableTime, totalNow, result)
            counter.saveCurrent()
            return
        }

        val referenceDate = Date(referenceTime)

        AsyncLogWriter.writeLog(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()))
        val dayCacheStep: Long = totalNow - totalBefore
        val itemEndTime = DayTimeUtils.getEndOfDay(referenceDate)
        // Example across midnight: 1,200 steps from 23:50 to 00:10 give about 600 steps up to the
        // end of the old day here, and about 600 from midnight in resultTwo.
        val dayShouldUpdate: Long = itemEndTime - stableTime
        val result = BigDecimal(delta).divide(BigDecimal(dayCacheStep),
            100,
            BigDecimal.ROUND_HALF_UP)
            .multiply(BigDecimal(dayShouldUpdate))
            .toDouble()
        counter.distributeDelta(stableTime, itemEndTime, result)
        counter.saveCurrent()
        if (cacheDay == 1) {
            AsyncLogWriter.writeLog(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()))
            // The reference is chosen after saveCurrent has stored the finished day, so the
            // yesterday record considered by loadOrCreateToday is that day whenever all its hours
            // are filled.
            counter.previousToday = counter.loadOrCreateToday()
            val todayModel = ModuleToday()
            // createTime set to now files the new model under today's key when it is saved.
            todayModel.createTime = now
            counter.today = todayModel
            val todayStartTime = DayTimeUtils.getStartOfDay(Date(now))
            val shouldUpdate: Long = totalNow - todayStartTime
            val resultTwo = BigDecimal(delta).divide(BigDecimal(dayCacheStep),
                100,
                BigDecimal.ROUND_HALF_UP)
                .multiply(BigDecimal(shouldUpdate))
                .toDouble()
            counter.distributeDelta(todayStartTime, totalNow, resultTwo)
            counter.saveCurrent()
        } else {
            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
            counter.clearStoredToday()
            counter.loadToday()
        }

    }

    /**
     * Reloads today from storage, then registers the sensor callback; it runs once the config
     * request ends, whatever the outcome.
     */
    private fun restart() {
        loadToday()
        startSensorCounter()
    }

    private fun saveCurrent() {
        saveToday(today)
    }

    /**
     * Clears only moduleToday in the stored model and keeps the history, reference and totals, so
     * the next loadToday cannot restore the current day and rebuilds it. A parse failure leaves
     * the store unchanged.
     */
    private fun clearStoredToday() {
        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        val mmkvs = mmkv?.let {
            it.decodeString(storageKey, null)
        }
        try {
            mmkvs?.let {
                it.let {
                    val fullModel: ModuleFull = it.let {
                        JSON.parseObject(it, ModuleFull::class.java)
                    }
                    fullModel.moduleToday = null
                    mmkv?.encode(storageKey, JSON.toJSONString(fullModel))
                }
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Restores today and its reference only when both are stored and moduleToday was created on
     * the current day. Otherwise it builds a new reference via loadOrCreateToday and a fresh
     * today, fills midnight to now by spreading syncBaseTime steps or by copying the reference,
     * and saves.
     */
    private fun loadToday() {
        val mmkvs = mmkv?.let {
            it.decodeString(storageKey, null)
        }
        try {
            mmkvs?.let {
                val fullModel = JSON.parseObject(it, ModuleFull::class.java)
                val todayTime = System.currentTimeMillis()
                if (null != fullModel?.moduleToday && null != fullModel.referenceModuleToday) {
                    fullModel.moduleToday?.createTime?.let { it1 ->
                        if (DateUtils2.isSameDay(it1, todayTime)) {
                            // 当天的记录有保存过，直接复制过来
                            previousToday = fullModel.referenceModuleToday
                            today = fullModel.moduleToday

                            today?.let {
                                // Fills the time since the last update, from lastUpdateTime to
                                // now, with reference minutes.
                                copyHourlyRange(it.lastUpdateTime, System.currentTimeMillis())
                            }
                            return
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // 没有当天的记录，用参考数据重新生成今天的记录
        AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()))
        previousToday = loadOrCreateToday()
        val todayTime = System.currentTimeMillis()
        val todayModel = ModuleToday()
        todayModel.createTime = todayTime
        today = todayModel
        // 有下发的步数时按它分配到今天，否则复制参考数据
        syncBaseTime?.let {
            val todayMidnight = DayTimeUtils.getStartOfDay(Date(todayTime))
            // Example: 3,000 steps at 12:00 are spread over the minutes from 00:00 through 11:59,
            // weighted by the reference.
            distributeDelta(todayMidnight, todayTime, it.toDouble())
        }?: run {
            val todayMidnight = DayTimeUtils.getStartOfDay(Date(todayTime))
            copyHourlyRange(todayMidnight, todayTime)
        }
        saveCurrent()
    }

    /**
     * Returns today's steps up to now from the model, or 0 before any day is loaded; it
     * synchronizes on the instance, as getStepsSince does.
     */
    @Synchronized
    fun getTodaySteps(): Int {
        today?.let { it ->
            val steps = it.getStepsUntilNow()
            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()) + steps)
            return steps

        } ?: run {
            AsyncLogWriter.writeLog(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
            return 0

        }

    }

    /**
     * Encrypts with TextCipher using the fixed arguments 9 and true, then Base64-encodes with flag
     * 2, Android's NO_WRAP, giving a single-line string that decodeText reverses with the same
     * arguments.
     */
    fun encodeText(text: String): String {
        return String(Base64.encode(TextCipher.encrypt(text, 9, true), 2), StandardCharsets.UTF_8)
    }

    /**
     * Sums steps from the day of timeSafeMillis through today; for today it is just getTodaySteps,
     * and a future day gives 0. For past days it starts from the cached totalStep and walks each
     * day from the cached end, or from the requested day, through yesterday. Each stored day adds
     * its total, and a missing or unfilled day adds CommonModel's record instead. The new total
     * and end day are written back, today's steps are added, and any exception returns 0.
     */
    @Synchronized
    fun getStepsSince(timeSafeMillis: Long): Int {
        val startTime = DayTimeUtils.getStartOfDay(Date(timeSafeMillis))
        val midnightToday = DayTimeUtils.getStartOfDay(Date(System.currentTimeMillis()))
        if (startTime == midnightToday){
            return getTodaySteps()
        }else {
            if (midnightToday > startTime){
                val mmkvs = mmkv?.let {
                    it.decodeString(storageKey, null)
                }

                mmkvs.let { it ->
                    try {

                        it?.let {
                            val fullModel: ModuleFull =
                                JSON.parseObject(it, ModuleFull::class.java)
                            var startTime = startTime
                            val refTime = fullModel.totalStepEndTime
                            // Resumes on the day after the last day already counted, so the
                            // requested start no longer matters once a total is cached.
                            if (refTime > 0) startTime = refTime + 24*60*60*1000

                            var steps = fullModel.totalStep
                            val stepRecord = fullModel.stepRecord
                            // Covers the days from startTime up to but excluding midnightToday.
                            // With no cache and a start three days back, it covers three days
                            // ending yesterday. If the cache already ends yesterday, startTime
                            // equals midnightToday and the range is empty, so the cached total is
                            // returned with the end time untouched.
                            val iterator: LongProgression = startTime until midnightToday step 24L * 60 * 60 * 1000
                            val start = iterator.first
                            val end = iterator.last
                            val step = iterator.step
                            var day = 0L
                            // This emptiness check leaves day at 0 when nothing is iterated, which
                            // skips the update of totalStepEndTime below.
                            if (step > 0 && start <= end || step < 0 && end <= start) {
                                day = start
                                var previousDay = 0L
                                while (true) {
                                    // Stops at today and steps back to the previous day as the end
                                    // marker.
                                    if (day == midnightToday) {
                                        if (DebugConfig.isDebug()) {
                                            AsyncLogWriter.writeLog(StringDecoder.decode(
                                                    byteArrayOf(),
                                                    byteArrayOf()) + DateFormatter.format(
                                                    Date(day),
                                                    DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                    byteArrayOf(),
                                                    byteArrayOf()))
                                        }
                                        day = previousDay
                                        break
                                    }
                                    if (DebugConfig.isDebug()) {
                                        AsyncLogWriter.writeLog(StringDecoder.decode(
                                                byteArrayOf(),
                                                byteArrayOf()) + DateFormatter.format(
                                                Date(day),
                                                DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                byteArrayOf(),
                                                byteArrayOf()))
                                    }

                                    var record: ModuleToday? = null
                                    var dayStepModel =
                                        stepRecord[day]
                                    if (dayStepModel != null) {
                                        if (DebugConfig.isDebug()) {
                                            AsyncLogWriter.writeLog(DateFormatter.format(
                                                    Date(day),
                                                    DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                    byteArrayOf(),
                                                    byteArrayOf()))
                                        }
                                        // A stored day counts only if every hour was filled;
                                        // otherwise CommonModel's record is counted instead.
                                        record = buildTodayFromHours(dayStepModel)
                                        if (record != null) {
                                            if (DebugConfig.isDebug()) {
                                                AsyncLogWriter.writeLog(DateFormatter.format(
                                                        Date(day),
                                                        DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                        byteArrayOf(),
                                                        byteArrayOf()))
                                            }
                                        } else {
                                            record = ModuleToday()
                                            record.stepRecord = CommonModel().getCommonRecord()
                                            if (DebugConfig.isDebug()) {
                                                AsyncLogWriter.writeLog(DateFormatter.format(
                                                        Date(day),
                                                        DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                        byteArrayOf(),
                                                        byteArrayOf()))
                                            }
                                        }
                                    } else {
                                        if (DebugConfig.isDebug()) {
                                            AsyncLogWriter.writeLog(DateFormatter.format(
                                                    Date(day),
                                                    DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                    byteArrayOf(),
                                                    byteArrayOf()))
                                            AsyncLogWriter.writeLog(DateFormatter.format(
                                                    Date(day),
                                                    DateStyle.YYYY_MM_DD) + StringDecoder.decode(
                                                    byteArrayOf(),
                                                    byteArrayOf()))
                                        }
                                        record = ModuleToday()
                                        record.stepRecord = CommonModel().getCommonRecord()
                                    }

                                    record?.let { model ->
                                        steps += model.getTotalSteps()

                                    }


                                    if (day == end) {
                                        break
                                    }
                                    previousDay = day
                                    day += step
                                }

                            }

                            // Caches the running total and the last counted day, so later calls
                            // only add new days.
                            fullModel.totalStep = steps
                            if (day > 0) {
                                fullModel.totalStepEndTime = day
                            }
                            mmkv?.encode(storageKey, JSON.toJSONString(fullModel))
                            // Today is never part of the cached total and is added live.
                            return steps + getTodaySteps()
                        }

                    } catch (ignored: Exception) {
                        return 0
                    }

                }
            }

        }
        return 0

    }

    /**
     * Reverses encodeText: Base64-decodes with flag 2, then decrypts with the same TextCipher
     * arguments.
     */
    fun decodeText(text: String): String {
        return TextCipher.decrypt(Base64.decode(text, 2), 9, true)
    }


    /**
     * Starts the config request; its success callback, its error callback and a thrown exception
     * all lead to restart.
     */
    fun requestConfig() {
        try {
            ProgressReporter.getInstance().requestReport({ response ->
                 onServerConfig(response) }, { error ->
                    onRequestError(error) })
        } catch (ignored: Exception) {
            restart()
        }
    }

    /**
     * Reads two strings from the reply's data object, decrypts them with ConfigCipher using the
     * user's token, and parses the result as StepConfig. Its steps go into syncBaseTime only when
     * positive and when updateTime is on the current day. A decrypt or parse failure leaves
     * decoded or json null and falls through to restart.
     */
    private fun onServerConfig(response: JSONObject) {
            val data: JSONObject? = response.optJSONObject(StringDecoder.decode(byteArrayOf(),
                byteArrayOf()))
            if (data != null) {
                val time = data.optString(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
                val dateStyle = data.optString(StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()))
                val token =
                    ComponentManager.Companion.getInstance().getUserProvider().getUserInfo()?.userToken
                var decoded = null as String?
                try {
                    decoded = ConfigCipher.decrypt(time, token, dateStyle)
                } catch (ignored: Exception) {
                }

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val logTime =
                    StringDecoder.decode(byteArrayOf(),
                        byteArrayOf()) + decoded

                var json = null as StepConfig?
                try {
                    json = JSON.parseObject(decoded, StepConfig::class.java)
                } catch (ignored: Exception) {
                }

                json?.let { model ->
                    if (DateUtils2.isSameDay(System.currentTimeMillis(),
                            model.updateTime)
                    ) {
                        // A zero or negative count leaves any earlier value in place.
                        if (model.steps > 0) syncBaseTime = model.steps
                    }

                    restart()
                    return
                }

            }

            restart()
    }

    /**
     * An error still starts tracking, without server steps.
     */
    private  fun onRequestError( error: VolleyError) {
            restart()
    }

    companion object {
        /**
         * Created on the first getInstance call; Kotlin's default lazy mode synchronizes that
         * first creation.
         */
        private val instanceHolder = lazy { InnerAutoLeanStepCounter() }
        private val innerAutoLeanStepCounter: InnerAutoLeanStepCounter
            get() = instanceHolder.value
        /**
         * The store id and key are fixed for the process, and changing either leaves existing data
         * unread.
         */
        private var mmkvId = StringDecoder.decode(byteArrayOf(),
            byteArrayOf())
        private var storageKey = StringDecoder.decode(byteArrayOf(),
            byteArrayOf())

        fun getInstance(): InnerAutoLeanStepCounter = innerAutoLeanStepCounter
    }
}
