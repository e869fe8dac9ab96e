/*
 * Keyed record with an absolute expiry time in epoch milliseconds, plus an extra string and a
 * retry count.
 */
package unnamed;

public class ExpiringItem {
    public String key;
    public long expireTime;
    public String extra;
    public int retryCount;

    public ExpiringItem(final String key) {
        this.key = key;
    }

    /**
     * Valid only while expireTime is strictly later than now; a new item has expireTime 0 and
     * stays invalid until setExpireTime gives a future time such as now + 60000.
     */
    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setExtra(final String extra) {
        this.extra = extra;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public void expire() {
        this.expireTime = 0;
    }

    public void setExpireTime(final long expireTime) {
        this.expireTime = expireTime;
    }
}
