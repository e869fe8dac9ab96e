package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader extends AbstractAdLoader {

    private final BaiduNativeManager nativeManager;

    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, AdCallback3 listener, AdLoadParams adLoadParams, String placementId) {
        super(context, adSource, configItem, listener, adLoadParams, placementId);
        this.nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public Object getAdInstanceInfo() throws Throwable {
        return ReflectUtils.reflect(nativeResponse)
                .field("mAdInstanceInfo")
                .get();
    }

    @Override
    public void loadAd() {
        RequestParameters adRequest = createRequestBuilder().build();
        nativeManager.setAppSid(AppContextHolder2.getAppConfig().isOfflineMode());
        nativeManager.loadFeedAd(adRequest, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLog.printInfoQuiet(tag, "BaiduLoader3 onAdLoaded");
                if (list == null || list.size() == 0) {
                    setMessage("");
                    finishLoad();
                    return;
                }
                nativeResponse = list.get(0);
                if(isBidding()) {
                    double price = convertEcpm(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                nativeAdData = new BaiduAdData(context, nativeResponse, listener);
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                String joined = code + "-" + message;
                DebugLog.printErrorQuiet(tag, "BaiduLoader3 onNativeFail " + joined);
                setMessage(joined);
                finishLoad();
            }

            @Override
            public void onNoAd(int code, String message) {
                String joined = code + "-" + message;
                DebugLog.printErrorQuiet(tag, "BaiduLoader3 onNoAd " + joined);
                setMessage(joined);
                finishLoad();
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printErrorQuiet(tag, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(tag, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onLpClosed() {
                // ignore
            }
        });
    }

    @Override
    public void bindToActivity(Activity activity) {
        if(null != nativeAdData) {
            if(nativeAdData instanceof BaiduAdData) {
                ((BaiduAdData)nativeAdData).bindActivity(activity);
            }
            nativeAdData.setAdListener(new CompositeAdListener(listener, null){
                @Override
                public void onResume() {
                    super.onResume();
                    if(isBidding() && null != nativeResponse) {
                        DebugLog.printDebug(tag, "" + getConfigItem().getPosId() + "" + appId + "" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        notifyAttached();
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void reportBiddingFail(AdLoader winner) {
        super.reportBiddingFail(winner);
        if(null != nativeResponse) {
            String winPrice = getBiddingId();
            HashMap<String, Object> extras = buildBiddingParams(winner);
            DebugLog.printDebug(tag, "" + getConfigItem().getPosId() + "" + appId + "" + winPrice + "" + extras.toString());
            nativeResponse.biddingFail(winPrice, extras);
        }
    }
}
