package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.RomUtils

object RomPermissionHelper {
    
    // Huawei ROM, or a manufacturer/brand matching one of the encoded vendor names
    fun isHuaweiDevice() = RomUtils.isHuawei() || isPrimaryVendorMatch() || isSecondaryVendorMatch()
    
    private fun isPrimaryVendorMatch() =
        StringUtil.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.MANUFACTURER, true) ||
        StringUtil.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.BRAND, true)
    
    private fun isSecondaryVendorMatch() =
        StringUtil.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.MANUFACTURER, true) ||
        StringUtil.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.BRAND, true)
    
    fun requestPermission(activity: Activity, requestCode: Int) {
        RomPermissionManager.getInstance().requestPermission(activity, requestCode)
    }
    
    fun checkPermission(context: Context): Boolean {
        return RomPermissionManager.getInstance().hasPermission(context)
    }
}
