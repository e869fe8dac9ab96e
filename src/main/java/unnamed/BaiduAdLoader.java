/*
 * An ad loader that never serves an ad. Loading reports an error and marks the load failed, and
 * isSupported returns false. The class is marked deprecated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduAdLoader extends AdLoader {
    private AdView adView;

    private final AtomicBoolean adShown = new AtomicBoolean(false);

    public BaiduAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 callback, AdLoadParams adLoadParams, String reqId) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, reqId);
    }


    @Override
    public void init() {
        super.init();
    }

    @Override
    public void loadAd() {
        // The error carries code -100 and a message saying this ad type is no longer maintained.
        // markFailed follows so every load attempt ends in failure.
        reportError("-100-百度已经不再维护这个类型");
        markFailed();
    }

    @Override
    public void show(Activity activity) {
        // Only makes the container from the load params visible; this method adds no view to it.
        loadParams.getContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSupported() {
        // Returns false unconditionally, so callers that check support get a negative answer for
        // this loader.
        return false;
    }

    private void attachAdView() {
        loadParams.getContainer().setVisibility(View.GONE);
        loadParams.getContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
