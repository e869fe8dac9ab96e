/*
 * Factory contract that builds a non-null native ad view from a context and an ad request.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface NativeAdProvider {

    /**
     * 获取原生广告视图接口
     */
    @NonNull
    NativeAdView createNativeAdView(@NonNull Context context, @NonNull AdRequest adRequest);
}
