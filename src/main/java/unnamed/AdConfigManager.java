/*
 * A process-wide holder of bid settings: one eagerly built instance whose volatile fields keep
 * their field defaults, because the class has no setter and nothing in it writes them after
 * construction. Through getInstance it answers zero for both price deltas, true for first-price
 * settlement, false for keeping losers, extra bid parameters and JSON requests, and null for the
 * vendor id. Only isLogEnabled is live, asking the SDK start config on every call.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Bidding settings of the ad loaders: the price steps of the win/loss notices, whether a lost
 * loader is kept, first- or second-price settlement, and how the server bids are requested.
 * They hold their defaults: nothing in the build sets them.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * BigDecimal keeps the delta exact when it is added to a price, and the default ZERO leaves
     * the settled price unchanged.
     */
    private volatile BigDecimal winPriceDelta = BigDecimal.ZERO;
    private volatile BigDecimal lossPriceDelta = BigDecimal.ZERO;
    private volatile boolean retainLoser;
    private volatile boolean firstPrice = true;
    private volatile boolean extraBidParam;
    private volatile boolean jsonRequest;
    private volatile String vendorId;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Added to the second price when a won bid is settled (yuan per thousand shows). */
    public BigDecimal getWinPriceDelta() {
        return winPriceDelta;
    }

    /** Added to the winner's price told to a lost bidder (yuan per thousand shows). */
    public BigDecimal getLossPriceDelta() {
        return lossPriceDelta;
    }

    /** A loader that lost a bid is kept (else it is dropped). */
    public boolean isRetainLoser() {
        return retainLoser;
    }

    /** Won bids are settled at their own price (else at the second price). */
    public boolean isFirstPrice() {
        return firstPrice;
    }

    /** Server bid requests carry the slot's extra parameters. */
    public boolean useExtraBidParam() {
        return extraBidParam;
    }

    /** Kuaishou bids are asked of Kuaishou in JSON (else of the app's server in protobuf). */
    public boolean useJsonRequest() {
        return jsonRequest;
    }

    /** The app's id at the ad platform, for the JSON bid requests. */
    public String getVendorId() {
        return vendorId;
    }

    /** Detailed loader logs, as the SDK's start config says. */
    public boolean isLogEnabled() {
        InitConfig config = AppContextHolder2.getConfig();
        // A missing start config gives false rather than an exception, and reading it on each call
        // means a config set after start takes effect.
        return config != null && config.isLogEnabled();
    }
}
