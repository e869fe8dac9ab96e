/*
 * Decides whether loaded ads may pass through the waterfall by comparing their eCPM with a price
 * rule from AdConfig. In floor-price mode the rule is the floor price, and in threshold-price mode
 * it is the threshold price. Load success, fallback display and price comparison all run a loader
 * through isPriceAcceptable. A loader that is valid and acceptable is logged as a warning and not
 * handed to the parent state, while every other loader goes to the inherited behaviour. The log
 * prefix built in the constructor tags every message with the waterfall key, position id, slot
 * name and the active mode.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class BiddingAdLoaderWrapper extends AdWaterfallState {
    public BiddingAdLoaderWrapper(AdHost2 adHost) {
        super(adHost);
        // The prefix keeps its initial value in every mode except threshold-price mode, and the
        // suffix is chosen from the first mode check that matches.
        String prefix = "";
        String suffix;
        if (AdConfig.isStandardMode()) {
            suffix = "";
        } else if (AdConfig.isFloorPriceMode()) {
            suffix = "";
        } else if (AdConfig.isSecondaryMode()) {
            suffix = "";
        } else if (AdConfig.isThresholdPriceMode()) {
            suffix = "";
            prefix = "";
        } else {
            suffix = "";
        }
        logPrefix = prefix + "" + waterfallKey + "" + adHost.getPositionId() + "" + slotName + "" + suffix + "";
    }

    private boolean isLoaderValid(AdLoader loader) {
        // Needs a non-null loader that is either loaded or expired, so a loader still loading
        // never counts as valid.
        return loader != null && (loader.isLoaded() || loader.isExpired());
    }

    @Override
    public boolean isBiddingEnabled() {
        return false;
    }

    private boolean isPriceAcceptable(AdLoader loader) {
        double price = loader.getEcpm();
        DebugLog.printInfoQuiet(logTag, logPrefix + "" + price);

        // Floor mode passes at or below the floor, and a null floor counts as 0; with floor 5.0,
        // an eCPM of 5.0 passes. Threshold mode needs a strictly lower price, so an eCPM of 5.0
        // fails against a threshold of 5.0, and a null threshold always fails. Any other mode
        // returns false.
        if (AdConfig.isFloorPriceMode()) {
            double targetPrice = AdConfig.getFloorPrice() != null ? AdConfig.getFloorPrice() : 0;
            DebugLog.printInfoQuiet(logTag, logPrefix + "" + targetPrice);
            return price <= targetPrice;
        } else if (AdConfig.isThresholdPriceMode()) {
            Double price2 = AdConfig.getThresholdPrice();
            DebugLog.printInfoQuiet(logTag, logPrefix + "" + price2);
            return price2 != null && price < price2;
        } else {
            return false;
        }
    }

    @Override
    public void comparePrices(AdLoader nativeLoader, AdLoader otherLoader) {
        // Only nativeLoader is examined, and a null nativeLoader leaves the waterfall untouched.
        if (nativeLoader != null) {
            double price1 = nativeLoader.getEcpm();
            DebugLog.printInfoQuiet(logTag, logPrefix + "");

            if (isPriceAcceptable(nativeLoader)) {
                if (AdConfig.isFloorPriceMode()) {
                    log.append("");
                    DebugLog.printInfoQuiet(logTag, logPrefix + "");
                } else if (AdConfig.isThresholdPriceMode()) {
                    log.append("");
                    DebugLog.printInfoQuiet(logTag, logPrefix + "" + nativeLoader.priority + "" + price1 + "");
                }
                // An acceptable loader is only logged in the branch for its mode before proceed.
                proceed(nativeLoader);
            } else {
                // The loader is still passed to proceed. showFallback then re-checks the price,
                // finds it unacceptable and defers to the parent, and loadNext moves the waterfall
                // on.
                log.append("");
                proceed(nativeLoader);
                showFallback(fallbackReason, nativeLoader);
                loadNext(nativeLoader);
            }
        }
    }

    @Override
    public void handleShow(Activity activity, int i) {

    }

    @Override
    public void onLoadSuccess(AdLoader loader) {
        DebugLog.printDebug(logTag, logPrefix + "");
        // A loaded loader matching the configured price rule is not passed on
        if (isLoaderValid(loader) && isPriceAcceptable(loader)) {
            DebugLog.printWarn(
                    logTag,
                    logPrefix + "" +
                    loader.getAdSource() + "" +
                    loader.getPositionId() + "" +
                    loader.getEcpm() + ""
            );
        } else {
            // Null, unloaded or over-priced loaders keep the parent's normal success handling.
            super.onLoadSuccess(loader);
        }
    }

    @Override
    public void showFallback(String reason, AdLoader loader) {
        DebugLog.printDebug(logTag, logPrefix + "");
        if (isLoaderValid(loader) && isPriceAcceptable(loader)) {
            DebugLog.printWarn(logTag, logPrefix + "" +
                    loader.getAdSource() + "" +
                    loader.getPositionId() + "" +
                    loader.getEcpm() + "");
        } else {
            // The parent receives the reason unchanged.
            super.showFallback(reason, loader);
        }
    }

    @Override
    public boolean canShowLoader(AdLoader loader) {
        return false;
    }
}
