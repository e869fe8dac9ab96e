/*
 * Builds a view holder for native ad data, by ad type, inside a parent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface NativeRenderFactory {

    NativeAdViewHolder createRender(int adType, Context context, ViewGroup viewGroup, NativeAdData<?> mNativeAdData);

}
