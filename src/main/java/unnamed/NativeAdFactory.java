/*
 * Creates the LoadMoreListener-typed native ad object for a context and request.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface NativeAdFactory {
    @NonNull
    LoadMoreListener createNativeAd(@NonNull Context context, @NonNull AdRequest adRequest);
}
