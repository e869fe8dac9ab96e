/*
 * Keeps a list of package names, stored as one comma-joined string in the "scenesdkother"
 * preference store, and finds the first of them installed on the device. The constructor loads the
 * saved list. updatePackageList replaces it and rewrites storage only when the contents differ.
 * getAttributionPackage walks it in order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AttributionPackageCache {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AttributionPackageCache mInstance;
    private PreferenceStore mPreferences;
    private List<String> mPackageList;

    public static AttributionPackageCache getInstance() {
        if (mInstance == null) {
            synchronized (AttributionPackageCache.class) {
                if (mInstance == null) {
                    mInstance = new AttributionPackageCache();
                }
            }
        }
        return mInstance;
    }

    public AttributionPackageCache() {
        mPreferences = new PreferenceStore(AppContextHolder2.getContext(), "scenesdkother");
        String list = mPreferences.getString("key_attribution_package_list");
        if (!TextUtils.isEmpty(list)) {
            // An empty or missing stored value leaves mPackageList null, which
            // getAttributionPackage treats as having no candidates.
            mPackageList = Arrays.asList(list.split(","));
        }
    }

    /**
     * 更新PackageList
     *
     * @return 名单有变化（已覆盖保存）返回true, 未变化返回false
     */
    public boolean updatePackageList(List<String> packageList) {
        boolean listExists = mPackageList != null;
        int listSize = listExists ? mPackageList.size() : 0;
        int newListSize = packageList != null ? packageList.size() : 0;
        // Lists count as unchanged when their sizes match and every old entry appears in the new
        // list. Order is ignored, so [a,b] then [b,a] returns false, and duplicates are not
        // counted, so [a,a] then [a,b] also counts as unchanged. Two empty or null lists match on
        // size alone.
        boolean newListMatched = (listSize == newListSize);
        if (newListMatched && newListSize > 0) {
            newListMatched = true;
            for (String home : mPackageList) {
                boolean containsHome = false;
                for (String lightHome : packageList) {
                    if (lightHome.equals(home)) {
                        containsHome = true;
                        break;
                    }
                }
                newListMatched = containsHome;
                if (!containsHome) {
                    break;
                }
            }
        }
        // The new reference is kept even when nothing changed, so later reads use the caller's
        // list object.
        this.mPackageList = packageList;
        if (!newListMatched) {
            StringBuffer buffer = new StringBuffer();
            // A null list is saved as an empty string, which the constructor reads back as null.
            if (packageList != null) {
                for (String packages : packageList) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(packages);
                }
            }
            mPreferences.putString("key_attribution_package_list", buffer.toString());
        }
        return !newListMatched;
    }

    public String getAttributionPackage() {
        if (mPackageList != null && mPackageList.size() > 0) {
            // The first installed package in list order wins; the result is null when none is
            // installed or the list is null or empty.
            for (String aPackage : mPackageList) {
                //判断手机是否安装了该包名
                if (PackageUtils.isAppInstalled(AppContextHolder2.getContext(), aPackage)) {
                    return aPackage;
                }
            }
        }
        return null;
    }
}
