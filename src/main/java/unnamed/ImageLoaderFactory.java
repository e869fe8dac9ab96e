/*
 * Builds default Universal Image Loader components: task executors, thread factories, memory and
 * disk caches, a displayer and a downloader. The LRU memory limit defaults to an eighth of the
 * app's heap class, using the large heap class when the manifest requests it. Disk caching chooses
 * a size-limited cache when limits are given and falls back to PlainDiskCache. The factory methods
 * are static and independent, and callers combine their results.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoaderFactory {
    public static IdGenerator createMemoryCache() {

        return new LruCacheImpl();
    }

    /**
     * Requires API 11; createLruMemoryCache guards the call with isHoneycombOrLater.
     */
    @TargetApi(11)
    private static int getLargeMemoryClass(ActivityManager activityManager) {

        return activityManager.getLargeMemoryClass();
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Core and maximum sizes are both threadPoolSize, so the pool stays fixed and its core threads
     * are not timed out. LIFO processing uses a deque so the newest task runs first; any other
     * type uses a FIFO LinkedBlockingQueue, which is unbounded, so extra tasks wait rather than
     * being rejected.
     */
    public static Executor createTaskExecutor(int threadPoolSize, int threadPriority,
                                              QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;

        BlockingQueue<Runnable> taskQueue =
                lifo ? new LIFOLinkedBlockingDeque<Runnable>()
                        : new LinkedBlockingQueue<Runnable>();


        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                taskQueue, createThreadFactory(threadPriority, ""));
    }


    /**
     * Returns a uil-images folder inside the app cache directory, creating it if missing. If
     * creation fails, it returns the cache directory itself. Both disk caches use the result as
     * their reserve directory.
     */
    private static File getDiskCacheDir(Context context) {


        File internalCacheDir = StorageUtils.getCacheDirectory(context, false);
        File myFile = new File(internalCacheDir, "uil-images");
        boolean isExist = myFile.exists();
        if (isExist || (!isExist && myFile.mkdir())) {


            return myFile;
        }


        return internalCacheDir;
    }

    public static BitmapDisplayer createDefaultCache() {

        return new ImageViewDisplayer();
    }


    public static BitmapDecoder createWeakMemoryCache(boolean weakLimitNum) {

        return new WeakRefBitmapDecoder(weakLimitNum);
    }

    /**
     * A weakValue of 0 derives the limit from the heap as memory class in MB times 1024*1024
     * divided by 8. Example: a 64 MB class gives 67108864 / 8 = 8388608 bytes, or 8 MB. Any other
     * value, including a negative one, is passed through unchanged.
     */
    public static BitmapCache createLruMemoryCache(Context context, int weakValue) {

        int limit = weakValue;
        if (weakValue == 0) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = activityManager.getMemoryClass();
            if (isHoneycombOrLater() && isLargeHeapEnabled(context)) {
                memoryClass = getLargeMemoryClass(activityManager);
            }
            limit = 1024 * 1024 * memoryClass / 8;
        }
        return new LruBitmapCache(limit);
    }

    @TargetApi(11)
    private static boolean isLargeHeapEnabled(Context context) {
        // FLAG_LARGE_HEAP reflects android:largeHeap in the manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    /**
     * A positive size or file-count limit selects SizeLimitedDiskCache on the individual cache
     * directory. If that constructor throws IOException, the error is logged and the plain cache
     * is used instead. With both limits zero or negative, it goes straight to PlainDiskCache in
     * the app cache directory.
     */
    public static DiskImageCache createDiskCache(Context context, IdGenerator fileNameGenerator, long diskCacheSize, int diskCacheFileCount) {


        File reserveCacheDir = getDiskCacheDir(context);
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {


            File individualCacheDir = StorageUtils.getIndividualCacheDirectory(context);
            try {
                return new SizeLimitedDiskCache(individualCacheDir, reserveCacheDir, fileNameGenerator, diskCacheSize, diskCacheFileCount);
            } catch (IOException e) {

                DebugLog2.logThrowable(e);
            }
        }


        File internalCacheDir = StorageUtils.getCacheDirectory(context);
        return new PlainDiskCache(internalCacheDir, reserveCacheDir, fileNameGenerator);
    }

    /**
     * Creates default implementation of {@link ImageDownloader} - {@link BaseImageDownloader}
     */
    public static ImageDownloader createDownloader(Context context) {
        return new BaseImageDownloader(context);
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new DefaultThreadFactory(threadPriority, threadNamePrefix);
    }

    /**
     * poolNumber is static, so each factory gets the next pool number, while threadNumber counts
     * threads within one factory. With an empty prefix, the first factory names threads
     * "1-thread-1", "1-thread-2", and the second starts at "2-thread-1".
     */
    public static class DefaultThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int threadPriority;

        public DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads join the group of whichever thread built the factory, and a stack size of 0
            // leaves the VM default. The daemon flag is cleared because a new thread copies it
            // from its creator.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon())
                thread.setDaemon(false);
            thread.setPriority(threadPriority);

            return thread;
        }
    }

    /**
     * The cached pool creates threads on demand with no upper bound, all at normal priority.
     */
    public static Executor createCachedExecutor() {
        return Executors.newCachedThreadPool(createThreadFactory(Thread.NORM_PRIORITY, ""));
    }


}
