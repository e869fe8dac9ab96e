/*
 * Callback that receives a context and an ad request once configuration is ready.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdConfigReadyCallback {
    void onConfigReady(@NonNull Context context, @NonNull AdRequest adRequest);
}
