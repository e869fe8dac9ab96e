/*
 * Declares the operations of a shared pool of AdLoader objects, looked up by an adKey and
 * optionally narrowed by crowd id and ad source id. It extends AdPoolBase, and the methods shown
 * add lookup, take, poll, store, clear and removal by key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdSharePool extends AdPoolBase {
    String SHARE_POOL_PREFIX = "AD_CODE_SHARE_POOL_";

    /**
     * crowdId and adSourceId are nullable here and in each lookup below, so implementations must
     * handle null for both.
     */
    boolean containsPool(String adKey, @Nullable String crowdId, @Nullable String adSourceId);

    AdLoader[] takeLoaders(String adKey, @Nullable String crowdId, @Nullable String adSourceId,
                           @Nullable AdLoader filterIgnoreSameAdIdAdLoader, boolean removeTargetLoader);

    AdLoader pollLoader(String adKey, @Nullable String crowdId, @Nullable String adSourceId,
                        boolean removeTargetLoader);

    void putLoader2(String adKey, AdLoader adLoader);

    void saveLoader(String adKey, AdLoader adLoader);

    void clearPool(String adKey);

    AdLoader getLoader(String adKey, @Nullable String crowdId, @Nullable String adSourceId);

    AdLoader fetchLoader(String adKey, @Nullable String crowdId, @Nullable String adSourceId, @Nullable AdLoader filterIgnoreSameAdIdAdLoader,
                         boolean execSetupUntyingLoading, boolean removeTargetLoader);

    /**
     * 移除对应广告id的AdLoader
     */
    boolean removeLoader(String adKey, String adId);
}
