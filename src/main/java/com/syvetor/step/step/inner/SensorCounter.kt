/*
 * Stores the last known state of a hardware step counter: the boot time, the raw counter values,
 * the offset and two day timestamps. The -1 defaults mark fields not yet set, isValid checks them,
 * and toString prints every field, rendering both timestamps as date-times.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.syvetor.basis.utils.date.DateStyle
import java.util.Date
import unnamed.DateFormatter
import unnamed.StringDecoder

/**
 * 计数器传感器实体类
 */
class SensorCounter {
    //开机时间    ms
    @Keep
    @JSONField(name = "elapsedRealtime")
    var elapsedRealtime: Long = 0L

    //计时器最后值 次
    @Keep
    @JSONField(name = "counterStep")
    var counterStep: Double = -1.0

    //计时器偏移量 次
    @Keep
    @JSONField(name = "stepOffset")
    var stepOffset: Double = -1.0

    //计时器上一次最后值 次
    @Keep
    @JSONField(name = "lastCounterStep")
    var lastCounterStep: Double = -1.0

    /**
     * toString formats this as a date-time, so it holds a millisecond timestamp.
     */
    @Keep
    @JSONField(name = "stepToday")
    var stepToday: Long = -1L

    //记录的当天日期
    @Keep
    @JSONField(name = "lastStepToday")
    var lastStepToday: Long = -1L

    /**
     * Every -1 default except counterStep's must have been replaced. stepOffset may be 0, but
     * lastCounterStep must be above 0, so a last counter value of 0 is treated as invalid.
     * counterStep and elapsedRealtime are not checked.
     */
    fun isValid() = stepOffset >= 0 && lastCounterStep > 0 && stepToday > 0 && lastStepToday > 0

    /**
     * An unset timestamp of -1 formats as one millisecond before the epoch, not as an empty value.
     */
    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${counterStep}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${stepOffset}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${lastCounterStep}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${stepToday}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${DateFormatter.format(Date(stepToday), DateStyle.YYYY_MM_DD_HH_MM)}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${lastStepToday}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${DateFormatter.format(Date(lastStepToday), DateStyle.YYYY_MM_DD_HH_MM)}" +
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${elapsedRealtime})"
    }
}
