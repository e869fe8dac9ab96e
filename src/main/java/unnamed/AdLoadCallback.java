package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoadCallback {
    void onAdLoaded(AdInfo ad, AdLoader loader);
}
