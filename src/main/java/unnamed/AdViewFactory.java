/*
 * Maps a numeric style type to a new ad view through two parallel factories: createView builds
 * NativeAdViewHolder views and createTypedView builds NativeAdLayout layouts. createViewDefault
 * and createStyleView call them with the empty-data check switched on. Both factories first use
 * isEmptyData to test whether the data has no ads and no bundle, and in that case they return a
 * fixed fallback whatever the type. Unknown types get a default view or layout, and each call
 * constructs a fresh object from the given context and parent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yao.guang.pack.view.style.NativeAdStyle29;

public class AdViewFactory {

    /**
     * 按样式类型创建广告View；checkEmpty 为 true 且广告数据为空时返回 NativeNewsStyle15View
     */
    public static NativeAdViewHolder createView(int type, Context context, ViewGroup parent, NativeAdData<?> data, boolean checkEmpty) {
        // Null data skips the empty check, so null still yields a view chosen by type. Only a
        // non-null object with no ads and no bundle triggers the fallback.
        if (checkEmpty && data != null && isEmptyData(data)) {
            return new NativeNewsStyle15View(context, parent);
        }
        switch (type) {
            case 1:
                return new NativeAdStyleOneViewHolder(context, parent);
            case 4:
                // Type 4 needs more than one ad for the multi-item view; with null data, a null
                // list or a single ad, control falls through into case 3. For example, two ads
                // give NativeAdStyle4View and one ad gives AdStyleView3.
                if (data != null && data.getAds() != null && data.getAds().size() > 1) {
                    return new NativeAdStyle4View(context, parent);
                }
                // 单条数据时与类型 3 相同
            case 3:
                return new AdStyleView3(context, parent);
            case 10:
                // The third argument picks a variant within a shared class: types 10, 22 and 21
                // pass 1, 2 and 3 to MarqueeAdStyle10View, and types 11, 23 and 24 pass 1, 2 and 3
                // to MarqueeNativeAdView.
                return new MarqueeAdStyle10View(context, parent, 1);
            case 11:
                return new MarqueeNativeAdView(context, parent, 1);
            case 13:
                return new NewsSingleImageAdView(context, parent);
            case 14:
                return new NewsStyle14AdView(context, parent);
            case 15:
                return new NativeNewsStyle15View(context, parent);
            case 21:
                return new MarqueeAdStyle10View(context, parent, 3);
            case 22:
                return new MarqueeAdStyle10View(context, parent, 2);
            case 23:
                return new MarqueeNativeAdView(context, parent, 2);
            case 24:
                return new MarqueeNativeAdView(context, parent, 3);
            case 34:
                return new AdStyleView34(context, parent);
            case 35:
                return new AdStyleView35(context, parent);
            case 36:
                return new AdStyleView36(context, parent);
            case 37:
                return new AdStyleView37(context, parent);
            case 38:
                return new AdStyleView38(context, parent);
            case 39:
                return new AdStyleView39(context, parent);
            case 40:
                return new AdStyleView40(context, parent);
            case 41:
                return new AdStyleView41(context, parent);
            case 42:
                return new AdStyleView42(context, parent);
            case 43:
                return new AdStyleView43(context, parent);
            case 44:
                return new AdStyleView44(context, parent);
            case 45:
                return new AdStyleView45(context, parent);
            case 46:
                return new AdStyleView46(context, parent);
            case 47:
                return new AdStyleView47(context, parent);
            case 48:
                return new AdStyleView48(context, parent);
            case 49:
                return new AdStyleView49(context, parent);
            case 55:
                return new AdStyleView55(context, parent);
            case 56:
                return new AdStyleView56(context, parent);
            case 57:
                return new NativeAdStyle29(context, parent);
        }
        // Reached for any type without a case, including types that only createTypedView handles,
        // such as 6.
        return new DefaultAdStyleView(context, parent);
    }

    /**
     * 以 checkEmpty = true 创建广告View
     */
    public static NativeAdViewHolder createViewDefault(int type, Context context, ViewGroup parent, NativeAdData<?> data) {
        return createView(type, context, parent, data, true);
    }

    /**
     * 以 checkEmpty = true 创建广告样式布局
     */
    public static NativeAdLayout createStyleView(int type, Context context, ViewGroup parent, NativeAdData<?> data) {
        return createTypedView(type, context, parent, data, true);
    }

    private static boolean isEmptyData(@NonNull NativeAdData<?> data) {
        // Empty means the ad list is null or empty and the bundle is also null, so a bundle alone
        // is enough to count as non-empty.
        return (data.getAds() == null || data.getAds().isEmpty()) && data.getBundle() == null;

    }

    /**
     * 按样式类型创建广告布局；checkEmpty 为 true 且广告数据为空时返回 AdStyleLayout16
     */
    public static NativeAdLayout createTypedView(int type, Context context, ViewGroup parent, NativeAdData<?> data, boolean checkEmpty) {
        // Same rule as createView, but the fallback here is AdStyleLayout16, which is also what
        // type 16 returns.
        if (checkEmpty && data != null && isEmptyData(data)) {
            return new AdStyleLayout16(context, parent);
        }
        switch (type) {
            case 6:
                return new NativeAdStyle6View(context, parent);
            case 7:
                return new AdStyleLayout7(context, parent);
            case 8:
                return new AdStyleLayout8(context, parent);
            case 9:
                return new AdStyleLayout9(context, parent);
            case 16:
                return new AdStyleLayout16(context, parent);
            case 17:
                return new NativeAdStyle17View(context, parent);
            case 18:
                return new NativeAdStyle18(context, parent);
            case 19:
                return new NativeAdStyle19(context, parent);
            case 20:
                return new AdStyleLayout20(context, parent);
            case 25:
                return new NativeAdStyle25(context, parent);
            case 26:
                return new AdStyleLayout26(context, parent);
            case 33:
                return new AdStyleLayout33(context, parent);
            case 50:
                return new AdStyleLayout50(context, parent);
            default:
                return new DefaultAdStyleLayout(context, parent);
        }
    }
}
