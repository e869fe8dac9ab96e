/*
 * Gates behaviour on the host app with three independent static checks. One tests the package name
 * against a list, one returns three decoded package names, and one decides channel access from an
 * account-provider flag or, failing that, from the device ID. The methods share no state and can
 * be called in any order.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppCheckUtils {

    /**
     * 判断是否在白名单列表
     */
    public static boolean isPackageUnlisted() {
        // Returns false only when AdConfig5.packageName equals an entry of checkedPkgList; since
        // that list is built empty here, the loop never runs and the result is true.
        String appPkg = AdConfig5.packageName;
        List<String> checkedPkgList = Arrays.asList(new String[]{});
        for (String pkg : checkedPkgList) {
            if (appPkg.equals(pkg)) {
                //包名在白名单中
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + appPkg
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        }
        //不在白名单
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + appPkg
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

       public static List<String> getCheckedPackages() {
        // A new mutable list is built on every call, so a caller changing it does not affect later
        // calls.
        List<String> packageList = new ArrayList<>();
        packageList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return packageList;
    }

    public static boolean isChannelAllowed() {
        Boolean channelAllowedFlag = ComponentManager.getInstance().getAccountProvider().getChannelAllowedFlag();
        // A non-null flag from the account provider decides the result outright; the device-ID
        // comparisons run only when it is null.
        if (channelAllowedFlag != null) {
            return channelAllowedFlag;
        }
        String did = DeviceInfo.getDeviceId(AppHelper.getApplication());
        // Any one of the four matches returns true; a device ID matching none falls through to
        // false.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(did)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(did)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(did)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(did)) {
            return true;
        }
        return false;
    }

}
