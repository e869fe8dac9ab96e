/*
 * Collects settings once, applies them to a batch of download tasks, then hands the batch to the
 * shared queue manager as serial or parallel. The setters only record values. The boxed fields
 * stay null until set, and start copies only the non-null ones onto each task, so a task keeps its
 * own value for anything not set here. One of the task setters must run before start or
 * resetAndStart, because both iterate the tasks array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载队列初始化配置
 */
public class FileDownloadQueueSet {

    private DownloadTarget target;
    private List<DownloadTask2.DownloadListener> listeners;
    private DownloadTask2[] tasks;
    private boolean serial;
    private Integer priority;
    private String path;
    private Boolean syncCallback;
    private Integer retryTimes;

    private Boolean autoRetry;
    private Boolean skipCompleted;
    private Object objectTag;
    private Integer minIntervalMs;

    /**
     * A target is required because start binds every task to it and enqueues by it.
     */
    public FileDownloadQueueSet(DownloadTarget target) {
        if (null == target) {
            throw new IllegalArgumentException("create FileDownloadQueueSet must with valid target!");
        }
        this.target = target;
    }

    /**
     * The varargs array is stored as passed, so later writes to it by the caller change the batch.
     */
    public FileDownloadQueueSet setSerialTasks(DownloadTask2... tasks) {
        this.serial = true;
        this.tasks = tasks;
        return this;
    }

    public FileDownloadQueueSet setSerialTaskList(List<DownloadTask2> tasks) {
        this.serial = true;
        // The array is sized exactly to the list, so toArray fills it instead of allocating
        // another.
        this.tasks = new DownloadTask2[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    public FileDownloadQueueSet setTaskList(List<DownloadTask2> tasks) {
        this.serial = false;
        this.tasks = new DownloadTask2[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    public FileDownloadQueueSet setPath(String path) {
        this.path = path;
        return this;
    }

    public FileDownloadQueueSet setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * These helpers use -1 for lowest and 0 for normal priority. Any other int can be set through
     * setPriority.
     */
    public FileDownloadQueueSet setLowestPriority() {
        setPriority(-1);
        return this;
    }

    public FileDownloadQueueSet setNormalPriority() {
        return setPriority(0);
    }

    public FileDownloadQueueSet setParallelTasks(DownloadTask2... tasks) {
        this.serial = false;
        this.tasks = tasks;
        return this;
    }

    public FileDownloadQueueSet setSyncCallback(boolean syncCallback) {
        this.syncCallback = syncCallback;
        return this;
    }

    public FileDownloadQueueSet addListener(DownloadTask2.DownloadListener listener) {
        // Listeners accumulate across calls. A listener added twice is attached to each task
        // twice.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
        return this;
    }


    public FileDownloadQueueSet setTag(Object tag) {
        objectTag = tag;
        return this;
    }

    public FileDownloadQueueSet setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    public FileDownloadQueueSet setSkipCompleted(boolean skipCompleted) {
        this.skipCompleted = skipCompleted;
        return this;
    }

    public FileDownloadQueueSet setMinIntervalMs(int minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
        return this;
    }

    public FileDownloadQueueSet setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    /**
     * Every task is bound, configured, prepared and started in turn. The whole batch is enqueued
     * only after this loop has finished.
     */
    public void start() {
        for (DownloadTask2 task : tasks) {
            task.bindTarget(target);
            if (null != retryTimes) {
                task.setRetryTimes(retryTimes);
            }
            if (null != autoRetry) {
                task.setAutoRetry(autoRetry);
            }
            if (null != skipCompleted) {
                task.setSkipCompleted(skipCompleted);
            }
            if (null != priority) {
                task.setPriority(priority);
            }
            if (null != minIntervalMs) {
                task.setMinIntervalMs(minIntervalMs);
            }
            if (null != objectTag) {
                task.setTag(objectTag);
            }
            if (null != listeners) {
                for (DownloadTask2.DownloadListener listener : listeners) {
                    task.addListener(listener);
                }
            }
            if (null != path) {
                task.setPath(path, true);
            }
            if (null != syncCallback) {
                task.setSyncCallback(syncCallback);
            }
            task.prepare().start();
        }
        // Enqueue happens once per start for the target. The serial flag comes from whichever task
        // setter ran last.
        DownloadQueueManager.getInstance().enqueue(target, serial);
    }

    public void resetAndStart() {
        // Each task is reset first so that start runs it again. Reset and start go over the same
        // tasks array.
        for (DownloadTask2 t : tasks) {
            t.reset();
        }
        start();
    }


}
