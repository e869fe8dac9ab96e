/*
 * Pending-install record that stamps its creation time and expires once more than a day has
 * passed.
 */
package unnamed;

/**
 * A clicked ad's package waiting to be installed, with the statistics to report once it is.
 */
public class InstallItem {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the L on the last factor makes the product a long.
     */
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private String packName;
    private String tag;
    private String statistics;
    private long createTime = System.currentTimeMillis();

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public String getStatistics() {
        return statistics;
    }

    public boolean isExpired() {
        // The test is strictly greater, so an item exactly 86,400,000 ms old is not yet expired;
        // createTime has no setter.
        return System.currentTimeMillis() - createTime > EXPIRE_MILLIS;
    }
}
