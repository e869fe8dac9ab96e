/*
 * Stores one hour of steps as 60 per-minute increments and orders hours first by day, then by hour
 * number.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.math.BigDecimal
import unnamed.DateUtils2

/**
 * 小时步数数据实体类
 */
class ModuleHour : Comparable<ModuleHour> {
    //小时 0-23
    @Keep
    @JSONField(name = "hours")
    var hours: Int = 0

    //每分钟   步数增量差值
    @Keep
    @JSONField(name = "stepMinute")
    val stepMinute = HashMap<Int, Double>().apply {
        // Every minute key 0 to 59 starts at 0.0, so a fresh hour totals zero.
        for (i in 0..59) {
            put(i, 0.0)
        }
    }

    //该小时是否有数据填充过
    @Keep
    @JSONField(name = "hasFill")
    var hasFill: Boolean = false

    //创建时间 时间戳 用于记录天数，本天-本天结束前
    @Keep
    @JSONField(name = "createTime")
    var createTime = 0L

    /**
     * Sums in BigDecimal so adding doubles adds no rounding drift, then truncates. For example,
     * 0.4 + 0.4 + 0.4 gives 1.2, which becomes 1.
     */
    fun getTotalSteps(): Int {
        var sumStep = BigDecimal(0)
        for (i in 0..59) {
            stepMinute[i]?.let {
                sumStep += it.toBigDecimal()
            }
        }
        return sumStep.toInt()
    }

    /**
     * Records from different days are ordered by createTime. Records from the same day compare
     * only by hour, so two same-day entries with equal hours count as equal.
     */
    override fun compareTo(other: ModuleHour): Int {
        return if (DateUtils2.isSameDay(createTime, other.createTime)) {
            when {
                this.hours == other.hours -> 0
                this.hours > other.hours -> 1
                else -> -1
            }
        } else {
            this.createTime.compareTo(other.createTime)
        }

    }
}
