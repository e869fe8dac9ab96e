/*
 * Every StepCounter call goes to one InnerStepCounter made for this instance. Availability, also
 * reachable as the companion's availability, reports whether the device's ROM passes this class's
 * RomUtils check.
 */
package unnamed

import com.blankj.utilcode.util.RomUtils
import com.syvetor.step.step.inner.InnerStepCounter

/**
 * Step counter for a vendor's ROM (RomUtils.isHuawei()). The vendor's own step service can't be reached here, so on
 * that ROM the steps come from the built-in step-counter sensor, as with [InnerStepCounter].
 */
class VendorStepCounterOne : StepCounter by InnerStepCounter() {

    object Availability {
        fun isSupported(): Boolean = RomUtils.isHuawei()
    }

    companion object {
        val availability = Availability
    }
}
