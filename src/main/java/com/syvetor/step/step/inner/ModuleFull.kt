/*
 * A fastjson-mapped container holding a current ModuleToday, a reference ModuleToday, a running
 * total with its end timestamp, and a history map. Each history set is a ConcurrentSkipListSet, so
 * it orders its entries by ModuleHour.compareTo and keeps only one entry per day and hour.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.util.concurrent.ConcurrentSkipListSet

/**
 * 步数完整数据实体类
 */
class ModuleFull {
    //当日步数数据
    @Keep
    @JSONField(name = "moduleToday")
    var moduleToday: ModuleToday? = null

    /**
     * Has the same type as moduleToday; nothing in this class links the two.
     */
    @Keep
    @JSONField(name = "referenceModuleToday")
    var referenceModuleToday: ModuleToday? = null

    //总步数
    @Keep
    @JSONField(name = "totalStep")
    var totalStep: Int = 0

    //总步数结束时间戳
    @Keep
    @JSONField(name = "totalStepEndTime")
    var totalStepEndTime: Long = 0L

    //历史步数记录
    @Keep
    @JSONField(name = "stepRecord")
    var stepRecord: MutableMap<Long, ConcurrentSkipListSet<ModuleHour>> = HashMap()
}
