/*
 * Holds one day of steps as 24 ModuleHour entries whose list index equals their hour. It derives
 * three things from them: the steps up to the current wall-clock minute, the whole-day total, and
 * a JSON summary with per-hour totals.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.syvetor.basis.utils.date.DateStyle
import java.math.BigDecimal
import java.util.Date
import org.json.JSONObject
import unnamed.DateFormatter
import unnamed.StringDecoder

/**
 * 当天步数数据实体类
 */
class ModuleToday {
    //参照模式
    @Keep
    @JSONField(name = "referenceMode")
    var referenceMode = 0

    //创建时间 时间戳 用于记录天数，本天-本天结束前
    @Keep
    @JSONField(name = "createTime")
    var createTime = 0L

    //最后更新时间 时间戳
    @Keep
    @JSONField(name = "lastUpdateTime")
    var lastUpdateTime = 0L

    //每小时步数记录
    @Keep
    @JSONField(name = "stepRecord")
    var stepRecord: ArrayList<ModuleHour> = ArrayList<ModuleHour>().apply {
        // The list is built so that stepRecord[h] is hour h. The loops below index 0 to 23
        // directly, so a deserialized list shorter than 24 entries would make them throw.
        for (i in 0..23) {
            add(ModuleHour().apply {
                hours = i
                for (j in 0..59) {
                    stepMinute[j] = 0.0
                }
            })
        }
    }

    /***
     * 获取当天0点到现在的步数
     */
    fun getStepsUntilNow(): Int {
        // Reads the device clock, not createTime, so the result only makes sense while this record
        // is for today.
        val todayMills = System.currentTimeMillis()//毫秒
        val today = Date(todayMills)
        val hourOfDay = DateFormatter.getHourOfDay(today)//当前小时
        val minute = DateFormatter.getMinute(today)//当前分钟
        val sumHour = hourOfDay
        var sumStep = BigDecimal(0)
        if (sumHour >= 0) {
            // At 10:30 this sums hours 0 to 9 in full and minutes 0 to 29 of hour 10, leaving out
            // the minute in progress.
            for (hour in 0..sumHour) {
                val l = stepRecord[hour]
                val hourMinute = if (hour == sumHour) {
                    minute
                } else {
                    60
                }
                for (m in 0 until hourMinute) {
                    l.stepMinute[m]?.let {
                        sumStep += it.toBigDecimal()
                    }
                }
            }
        }
        // Any fractional steps are dropped by truncation.
        return sumStep.toInt()
    }

    /**
     * Each hour is truncated on its own before adding, so this total can be lower than a sum of
     * the raw minutes.
     */
    fun getTotalSteps(): Int {
        var sumStep = 0L
        for (i in 0..23) {
            sumStep += stepRecord[i].getTotalSteps()
        }
        return sumStep.toInt()
    }

    /**
     * Builds a JSON object with the day total, createTime formatted as a date, referenceMode, and
     * a nested object keyed "0" to "23" holding each hour's total.
     */
    fun toJson(): String {
        return JSONObject().let {
            it.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getTotalSteps())
            it.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DateFormatter.format(Date(createTime), DateStyle.YYYY_MM_DD))
            it.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), referenceMode)
            it.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject().apply {
                for (i in 0..23) {
                    put(i.toString(), stepRecord[i].getTotalSteps())
                }
            })
            it.toString()
        }
    }
}
