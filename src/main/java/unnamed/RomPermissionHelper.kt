/*
 * Decides whether a device counts as Huawei-like, using RomUtils or comparing decoded vendor names
 * against Build.MANUFACTURER and Build.BRAND, and forwards permission requests and checks to the
 * RomPermissionManager singleton.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.RomUtils

object RomPermissionHelper {
    
    // Huawei ROM, or a manufacturer/brand matching one of the encoded vendor names
    fun isHuaweiDevice() = RomUtils.isHuawei() || isPrimaryVendorMatch() || isSecondaryVendorMatch()
    
    /**
     * The comparison ignores case, and a match on either the manufacturer or the brand is enough.
     */
    private fun isPrimaryVendorMatch() =
        StringDecoder.decode(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, true) ||
        StringDecoder.decode(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, true)
    
    private fun isSecondaryVendorMatch() =
        StringDecoder.decode(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, true) ||
        StringDecoder.decode(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, true)
    
    // The vendor permission is asked for on Huawei-like devices only
    fun shouldSkip() = !isHuaweiDevice()

    /**
     * Delegates without consulting shouldSkip, so callers decide whether to ask.
     */
    fun requestPermission(activity: Activity, requestCode: Int) {
        RomPermissionManager.getInstance().requestPermission(activity, requestCode)
    }
    
    fun checkPermission(context: Context): Boolean {
        return RomPermissionManager.getInstance().hasPermission(context)
    }
}
