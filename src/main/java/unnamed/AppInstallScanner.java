/*
 * Tracks packages a user is expected to install, keeps them in an MMKV-backed map across restarts,
 * and polls on a background HandlerThread until each package is installed or expires. addItem and
 * startScan, both gated by the config switch, feed and wake the poller; scheduleScan lazily starts
 * one ScanThread and posts scanPendingList with no delay. Each pass reports installed packages
 * through StatsReporter2, drops installed and expired entries, saves the map, and reposts itself a
 * minute later while entries remain. The map is shared between callers and the scan thread and is
 * guarded by the instance lock in scanPendingList, persistPackNames and the put in addPendingItem.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用安装扫描器
 *
 * <p>管理单例扫描器、待扫描持久化、定时扫描任务与安装状态上报。</p>
 */
public class AppInstallScanner {
    /**
     * Names the MMKV store the pending map is loaded from and written to; statisticsKey holds the
     * same text but is used as the log tag and thread name.
     */
    private static final String statisticsTagKey = "AD_CLICK_INSTALL_STATISTICS";
    private static final String statisticsKey = "AD_CLICK_INSTALL_STATISTICS";
    /**
     * Key inside that store for the JSON form of installPackMap, which maps package name to its
     * InstallItem.
     */
    private static final String appPackNamesKey = "AD_CLICK_INSTALL_APP_PACK_NAMES";
    // unInstalled pending list(to scan)
    private final Map<String, InstallItem> installPackMap = new HashMap<>();
    private final MMKV mmkv = MmkvProvider.getStore(statisticsTagKey);
    /**
     * Created on the first scheduleScan and kept for the life of the singleton.
     */
    private ScanThread scanThread;

    /**
     * Runs once, when SingletonHolder is initialised, and restores the map written by
     * persistPackNames; an empty string or JSON that parses to null leaves the map empty.
     */
    private AppInstallScanner() {
        String packNames = mmkv.decodeString(appPackNamesKey);
        if (!TextUtils.isEmpty(packNames)) {
            Map<String, InstallItem> map = GsonUtils.fromJson(packNames, new TypeToken<Map<String, InstallItem>>() {
            }.getType());
            if (map != null) {
                installPackMap.putAll(map);
            }
        }
    }

    /**
     * 获取单例扫描器。
     */
    public static AppInstallScanner getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 启动异步持久化任务，保存当前待扫描列表。
     */
    private void persistInBackground() {
        // persistPackNames takes the instance lock, so the JSON it writes is never taken from a
        // map in the middle of a scan pass or a put.
        AsyncExecutor.execute(this::persistPackNames);
    }

    /**
     * 最终持久化，写入MMKV。
     */
    private synchronized void persistPackNames() {
        mmkv.encode(appPackNamesKey, GsonUtils.toJson(installPackMap));
    }

    /**
     * 懒加载创建后台扫描线程与任务。
     */
    private void scheduleScan() {
        // The null check keeps this to one ScanThread, since a Thread can be started only once.
        if (scanThread == null) {
            Runnable task = this::scanPendingList;
            scanThread = new ScanThread(task);
            ScanThread.start2(scanThread);
        }
        if (!installPackMap.isEmpty()) {
            DebugLog.printInfoQuiet(statisticsKey, "未安装列表位不为空，开始启动扫描");
            // A zero delay runs a pass as soon as the looper is free; because posting first clears
            // earlier posts, this also replaces any pending one-minute rescan.
            ScanThread.schedule(scanThread, 0);
        }
    }

    /**
     * 外部触发开始扫描。
     */
    public void startScan() {
        if (!AppContextHolder2.getConfig().isEnabled()) {
            DebugLog.printInfoQuiet(statisticsKey, "当前功能已关闭");
            return;
        }
        // With nothing to poll, no thread is created here.
        if (installPackMap.isEmpty()) {
            DebugLog.printInfoQuiet(statisticsKey, "当前缓存安装列表位空，不启动扫描");
            return;
        }
        scheduleScan();
    }

    /**
     * 扫描当前待安装列表，命中安装后触发上报并移除。
     */
    private synchronized void scanPendingList() {
        if (installPackMap.isEmpty()) {
            DebugLog.printInfoQuiet(statisticsKey, "未安装列表位空，停止扫描");
            return;
        }
        DebugLog.printInfoQuiet(statisticsKey, "未安装列表位不为空，开始扫描列表");
        if (AppContextHolder2.isDebug()) {
            DebugLog.printInfoQuiet(statisticsKey, "扫描列表：" + installPackMap);
        }
        // Removals are collected and applied after the loop, because removing from the map while
        // its key iterator is open makes the iterator's next call throw
        // ConcurrentModificationException.
        Iterator<String> packNameIterator = installPackMap.keySet().iterator();
        List<String> waitRemovePackNames = new ArrayList<>();
        while (packNameIterator.hasNext()) {
            String packName = packNameIterator.next();
            InstallItem item = installPackMap.get(packName);
            // Expired entries are dropped without any report.
            if (item.isExpired()) {
                DebugLog.printInfoQuiet(statisticsKey, packName + " 已过期，不再扫描此包名");
                waitRemovePackNames.add(packName);
                continue;
            }
            if (AppUtils.isAppInstalled(packName)) {
                DebugLog.printInfoQuiet(statisticsKey, packName + " 已经安装");
                // An entry whose statistics is null is still removed, but nothing is reported for
                // it.
                String json = installPackMap.get(packName).getStatistics();
                if (json != null) {
                    InstallRecord record = GsonUtils.fromJson(json, InstallRecord.class);
                    record.setInstalled(true);
                    StatsReporter2.report(record);
                }
                waitRemovePackNames.add(packName);
            } else {
                DebugLog.printInfoQuiet(statisticsKey, packName + " 未安装");
            }
        }
        for (String packName : waitRemovePackNames) {
            installPackMap.remove(packName);
        }
        // Saved after every pass, even when nothing was removed.
        persistInBackground();
        if (!installPackMap.isEmpty()) {
            DebugLog.printInfoQuiet(statisticsKey, "1分钟后，重新扫描");
            // 60 * 1000 = 60000 ms, one minute; the pass keeps reposting itself this way until the
            // map is empty, so polling ends without an explicit stop.
            ScanThread.schedule(scanThread, 60 * 1000);
        } else {
            DebugLog.printInfoQuiet(statisticsKey, "扫描列表为空，不扫描");
        }
    }

    /**
     * 单例持有者（延迟初始化）。
     */
    public static class SingletonHolder {
        /**
         * Built on first access to the holder, that is the first getInstance call; class
         * initialisation guarantees this happens once across threads.
         */
        private static final AppInstallScanner INSTANCE = new AppInstallScanner();

        private SingletonHolder() {
        }

        public static AppInstallScanner getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 对外新增待扫描项入口（受配置开关保护）。
     */
    public void addItem(PendingItem pendingItem) {
        if (!AppContextHolder2.getConfig().isEnabled()) {
            DebugLog.printInfoQuiet(statisticsKey, "当前功能已关闭");
            return;
        }
        if (pendingItem == null) {
            return;
        }
        addPendingItem(pendingItem);
    }

    /**
     * 添加新的安装项，若已安装则忽略。
     */
    private void addPendingItem(PendingItem pendingItem) {
        InstallItem item = new InstallItem();
        String packName = pendingItem.getPackName();
        // Already-installed packages are never queued, so no install report is produced for them.
        if (AppUtils.isAppInstalled(packName)) {
            DebugLog.printInfoQuiet(statisticsKey, packName + " 已经安装");
            return;
        }
        item.setPackName(packName);
        item.setTag(pendingItem.getTag());
        // Stored as a JSON string so it can be parsed back as an InstallRecord at scan time.
        item.setStatistics(GsonUtils.toJson(pendingItem.statistics));
        synchronized (this) {
            // put replaces any earlier entry for the same package, so the latest tag and
            // statistics win.
            installPackMap.put(packName, item);
        }
        // The new entry is not saved here; it is saved at the end of the scan pass this triggers.
        scheduleScan();
    }

    /**
     * 扫描线程控制类，基于HandlerThread提供周期性调度能力。
     */
    public static class ScanThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public ScanThread(Runnable task) {
            super(statisticsKey);
            this.task = task;
        }

        /**
         * getLooper blocks until the thread has prepared its looper, so the Handler is bound to
         * this thread's queue.
         */
        private void startLooperIfNeeded() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void postDelayedTask(long delayMillis) {
            // Clearing first leaves at most one scan queued, whatever immediate and delayed posts
            // came before.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
        }

        public static void start2(ScanThread scanThread) {
            scanThread.startLooperIfNeeded();
        }

        public static void schedule(ScanThread scanThread, long delayMillis) {
            scanThread.postDelayedTask(delayMillis);
        }
    }
}
