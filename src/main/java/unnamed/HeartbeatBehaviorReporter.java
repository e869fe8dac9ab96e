/*
 * Counts custom heartbeat behavior reports and keeps the running total in an MMKV store, so the
 * count continues across restarts. Each report may be skipped based on the user token's expire
 * time. Otherwise it increments the total under a write lock, hands the new total to the callback
 * as a string, and persists it.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HeartbeatBehaviorReporter implements AdBehaviorListener {

    private static final String HEARTBEAT_COUNT_KEY = "HEARTBEAT_COUNT";

    private static final String BEHAVIOR_HEARTBEAT_KEY = "ygsdk_BEHAVIOR_HEARTBEAT_COUNT";

    private static final String CACHE_NAME = "HEARTBEAT_COUNT_BEHAVIOR_CACHE";

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV cache;

    private int heartbeatCount;

    public HeartbeatBehaviorReporter() {
        cache = MmkvProvider.getStore(CACHE_NAME);
        // Starts from the saved total, or 0 on first use.
        this.heartbeatCount = cache.getInt(HEARTBEAT_COUNT_KEY, 0);
    }

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {

    }

    @Override
    public void report(BehaviorCallback callback) {
        UserApi api = ServiceLocator.get(UserApi.class);
        if (null != api) {
            long expireTime = api.getTokenExpireTime();
            // Only count heartbeats within 24 hours of the recorded time
            if (System.currentTimeMillis() - expireTime > 24 * 60 * 60 * 1000L) {
                DebugLog.printDebug(BEHAVIOR_HEARTBEAT_KEY, "自定义心跳行为，非24h内访问，不做记录");
                return;
            }
        }
        // The lock keeps increment, callback and save as one step, so two concurrent reports yield
        // distinct values, for example 4 and 5.
        lock.writeLock().lock();
        try {
            heartbeatCount += 1;
            DebugLog.printDebug(BEHAVIOR_HEARTBEAT_KEY, "自定义心跳行为，当前次数：" + heartbeatCount);
            callback.onResult(String.valueOf(heartbeatCount));
            cache.encode(HEARTBEAT_COUNT_KEY, heartbeatCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getTypeId() {
        // Fixed type identifier returned for this behavior.
        return 10030;
    }
}
