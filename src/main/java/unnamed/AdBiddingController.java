/*
 * Moves an ad waterfall forward by changing a shared AdWaterfallState in response to task
 * callbacks. Most paths end the same way: advance a layer when canRetry is set, otherwise finish
 * the waterfall. canProceed either cancels the presenter or marks everything done. startLoading
 * runs only through the Runnable that getForceStartTask returns.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdBiddingController implements AdTaskCallback {
    
    private final AdWaterfallState state;

    public AdBiddingController(AdWaterfallState state) {
        this.state = state;
    }

    /**
     * Marks a forced start, then sets hasNextLayer before advancing or finishing. On the retry
     * path it records whether a current loader exists; otherwise it uses checkLoaderReady.
     */
    private void startLoading() {
        state.forceStarted = true;
        DebugLog.printInfo(state.logTag, state.logPrefix + "" + state.suffix, state.verbose);
        if (state.canRetry) {
            AdLoader loader = state.getCurrentLoader();
            state.hasNextLayer = loader != null;
            state.advanceLayer();
        } else {
            state.hasNextLayer = state.checkLoaderReady();
            state.finishWaterfall();
        }
    }

    @Override
    public void prepareLayer() {
        // Setting finished first means a later canProceed call sees isFinished true, fills again
        // and returns false.
        state.setFinished(true);
        fillAds();
    }

    @Override
    public void fillAds() {
        // hasNextLayer is cleared on both branches, unlike startLoading, which sets it from the
        // loader.
        state.hasNextLayer = false;
        if (state.canRetry) {
            state.advanceLayer();
        } else {
            state.finishWaterfall();
        }
    }

    @Override
    public boolean canProceed() {
        if (state.presenter != null) {
            state.presenter.cancel();
        } else {
            state.allDone = true;
            state.allBidsDone = true;
        }
        // The waterfall continues only while it is not finished. A finished state triggers fillAds
        // and returns false instead.
        if (state.isFinished()) {
            fillAds();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onAllBidsReceived() {
        // The allBidsReceived flag makes repeated calls advance at most once. The block is also
        // skipped when isAllPriced already holds.
        if (!state.allBidsReceived && !state.isAllPriced()) {
            state.allBidsReceived = true;
            DebugLog.printDebug(state.logTag, state.logPrefix + "\u5168\u90e8Bidding\u62ff\u5230\u4ef7\u683c\uff0c\u53d1\u8d77\u4e00\u6b21\u6bd4\u4ef7\uff0c\u4ee5\u89e6\u53d1\u7011\u5e03\u6d41\u662f\u5426\u53ef\u4ee5\u63d0\u524d\u7adf\u80dc\u7684\u5224\u65ad");
            state.advanceLayer();
        }
    }

    @Override
    public void startWaterfall() {
        
    }

    @Override
    public Runnable getForceStartTask() {
        // Nothing runs until the returned Runnable is invoked, and each invocation calls
        // startLoading on this controller.
        return this::startLoading;
    }
}
