package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdBiddingController implements AdTaskCallback {
    
    private final AdWaterfallState state;

    public AdBiddingController(AdWaterfallState state) {
        this.state = state;
    }

    private void startLoading() {
        state.loadingFlag = true;
        DebugLog.printInfo(state.tag, state.adName + "" + state.suffix, state.verbose);
        if (state.hasNextAd) {
            AdLoader loader = state.getAdLoader();
            state.loaderReady = loader != null;
            state.loadAd();
        } else {
            state.loaderReady = state.checkLoaderReady();
            state.loadNext();
        }
    }

    @Override
    public void onFinish() {
        state.setFinished(true);
        loadNextAd();
    }

    @Override
    public void loadNextAd() {
        state.loaderReady = false;
        if (state.hasNextAd) {
            state.loadAd();
        } else {
            state.loadNext();
        }
    }

    @Override
    public boolean cancelAd() {
        if (state.loadTask != null) {
            state.loadTask.cancel();
        } else {
            state.cancelled = true;
            state.cancelFlag = true;
        }
        if (state.shouldStop()) {
            loadNextAd();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onAllBiddingPriced() {
        if (!state.biddingInProgress && !state.isAllPriced()) {
            state.biddingInProgress = true;
            DebugLog.printDebug(state.tag, state.adName + "\u5168\u90e8Bidding\u62ff\u5230\u4ef7\u683c\uff0c\u53d1\u8d77\u4e00\u6b21\u6bd4\u4ef7\uff0c\u4ee5\u89e6\u53d1\u7011\u5e03\u6d41\u662f\u5426\u53ef\u4ee5\u63d0\u524d\u7adf\u80dc\u7684\u5224\u65ad");
            state.loadAd();
        }
    }

    @Override
    public void onBiddingTimeout() {
        
    }

    @Override
    public Runnable asRunnable() {
        return this::startLoading;
    }
}
