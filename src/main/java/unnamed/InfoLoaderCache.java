/*
 * Loads content-feed info through ContentSdk for a position id and keeps the resulting InfoLoader
 * per position in a process-wide singleton map. loadInfo builds the request parameters, and the
 * listener posts both success and error to AdTaskRunner. On success the loader is stored under the
 * position id before the optional callback receives the list. On error nothing is stored and the
 * callback receives null. getLoader then returns the cached loader, or null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.content.base.info.InfoListener;
import com.yao.guang.content.base.info.InfoLoader;
import com.yao.guang.content.base.info.InfoParams;
import com.yao.guang.content.core.ContentSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class InfoLoaderCache {
    private final Map<String, InfoLoader> loaders = new HashMap();

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final InfoLoaderCache INSTANCE = new InfoLoaderCache();

        private SingletonHolder() {
        }

        public static InfoLoaderCache getInstance() {
            return INSTANCE;
        }
    }

    public static InfoLoaderCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Static accessor that the anonymous listener uses to reach the map.
     */
    public static Map getLoaders(InfoLoaderCache cache) {
        return cache.loaders;
    }

    /**
     * Returns null when no loader has been stored for this id.
     */
    public InfoLoader getLoader(String positionId) {
        if (!this.loaders.containsKey(positionId)) {
            return null;
        }
        return this.loaders.get(positionId);
    }

    public void loadInfo(@Nullable Context context, InfoRequest request, @Nullable ResultFunction<? super List<String>, Getter> function1) {
        InfoParams.Builder builder = InfoParams.newBuilder(request.positionId);
        builder.baiduSubChannelId(request.subChannelId);
        // The 5000 ms timeout and the page size of 20 are the same for every request.
        builder.requestTimeout(5000);
        builder.pageSize(20);
        builder.listener(new InfoListener() {
            private void cacheAndNotify(InfoRequest infoRequest, InfoLoader infoLoader, ResultFunction function1, List list) {
                // A later success for the same position id replaces the loader cached earlier.
                getLoaders(InfoLoaderCache.this).put(infoRequest.positionId, infoLoader);
                if (function1 != null) {
                    function1.invoke(list);
                }
            }

            public void onLoaded(@NonNull final InfoLoader loader, @androidx.annotation.Nullable final List<String> list) {
                // Results are delivered on the scheduler's thread
                AdTaskRunner.post(() -> cacheAndNotify(request, loader, function1, list));
            }

            // On error the cache is left untouched and the callback, if present, gets null instead
            // of a list, so callers must treat null as failure.
            public void onError(String str) {
                AdTaskRunner.post(() -> {
                    if (function1 != null) {
                        function1.invoke(null);
                    }
                });
            }
        });
        // The load is asynchronous; its result arrives later through the listener above.
        ContentSdk.api().load(context, builder.build());
    }
}
