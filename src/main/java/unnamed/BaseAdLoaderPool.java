/*
 * Tracks the ad loaders running on one channel and caps how many run at once. canLoad admits a
 * loader only while the set is below maxConcurrency, posts its load to AdTaskRunner and records
 * it; onLoadFinished removes it again, so set size is both the running count and the priority.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseAdLoaderPool implements AdChannel {
    public String logTag;
    public Set<AdLoader> loaders = new HashSet<>();
    /**
     * Stays 0 until onResult sets it, so until then every canLoad call is refused.
     */
    public int maxConcurrency;
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public int getPriority() {
        lock.readLock().lock();
        try {
            return loaders.size();
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public boolean canLoad(final AdLoader adLoader) {
        final int concurrencyCount = getConcurrentCount();
        // With a limit of 3 and 3 loaders held, the new loader is logged and refused without
        // starting.
        if (concurrencyCount >= maxConcurrency) {
            logLoader(adLoader, getChannelName() + "] " + "当前并发数为：" + concurrencyCount + ", " + "已达到并发数上限[" + maxConcurrency + "]，不接受新的代码位[" + adLoader.getPositionId() + "]");
            return false;
        }

        AdTaskRunner.post(adLoader::load);

        lock.writeLock().lock();
        try {
            loaders.add(adLoader);
        } finally {
            lock.writeLock().unlock();
        }
        logLoader(adLoader, getChannelName() + "] " + "当前并发数为：" + concurrencyCount + ", " + "未达到并发数上限[" + maxConcurrency + "]，开始加载代码位[" + adLoader.getPositionId() + "]");

        return true;
    }

    public int getConcurrentCount() {
        return loaders.size();
    }

    private void removeSameLoader(AdLoader adLoader) {
        for (Iterator<AdLoader> iterator = loaders.iterator(); iterator.hasNext(); ) {
            final AdLoader loader = iterator.next();
            // Matches on ad source name plus position id and stops at the first match, removing at
            // most one entry.
            if (loader.getAdSource().getAdSourceName().equals(adLoader.getAdSource().getAdSourceName()) && loader.getPositionId().equals(adLoader.getPositionId())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void onLoadFinished(AdLoader adLoader, boolean success) {
        lock.writeLock().lock();
        try {
            // If this exact loader is not in the set, one with the same source and position is
            // removed instead.
            if (!loaders.remove(adLoader)) {
                removeSameLoader(adLoader);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void logLoader(AdLoader adLoader, String msg) {
        if (TextUtils.isEmpty(logTag)) {
            // The first loader's tag is kept; a null tag becomes the text null.
            logTag = adLoader.logTag + "";
        }
        DebugLog.printDebug(logTag, msg);
    }

    @Override
    public void onResult(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }
}
