/*
 * Runs one app-update cycle for a single UpdateConfig. check() hands the session to TaskLauncher,
 * and the getters expose the config's callbacks, task classes and prompt. The inner Downloader
 * keeps the state of the current download: the activity, target file and update info. download()
 * records that state, tells the ad callback the download began and starts the configured task.
 * report() then decides once whether to install at once or to show the install dialog, and
 * install() passes the file to the package installer.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One app-update run over an UpdateConfig: check, prompt, download, install.
 */
public final class AdSession {
    /**
     * Every getter and the Downloader read from this config, so it stays the same for the life of
     * the session.
     */
    private final UpdateConfig config;
    /**
     * There is one Downloader per session, and download() overwrites its state, so a second
     * download replaces the first one's activity, file and info.
     */
    private final Downloader downloader = new Downloader();

    private AdSession(UpdateConfig config) {
        this.config = config;
    }

    public static AdSession create(UpdateConfig config) {
        return new AdSession(config);
    }

    // Starts the update check on the configuration's executor
    public void check() {
        // The session itself is passed, so the launched work runs against this config and this
        // Downloader.
        TaskLauncher.getInstance().runSimpleTask(this);
    }

    public UpdateConfig getConfig() {
        return config;
    }

    public AdCallback2 getCallback() {
        return config.getCallback();
    }

    public AdShowTask getShowTask() {
        return config.getNotifierFactory();
    }

    public Class<? extends Task> getTaskClass() {
        return config.getTaskClass();
    }

    public Class<? extends BackgroundTask> getBackgroundTaskClass() {
        return config.getBackgroundTaskClass();
    }

    public Downloader getDownloader() {
        return downloader;
    }

    /**
     * Returns the same Downloader instance as getDownloader().
     */
    public Downloader getReporter() {
        return downloader;
    }

    /**
     * Starts the download of an update into a file and, once it is there, prompts to install it.
     */
    public final class Downloader {
        /**
         * Held weakly so that a download does not keep its activity alive; it starts empty, so
         * getActivity() returns null until download() runs.
         */
        private WeakReference<Activity> activityRef = new WeakReference<>(null);
        private File file;
        private UpdateInfo updateInfo;
        private boolean reported;

        public void download(Activity activity, String path, UpdateInfo info) {
            activityRef = new WeakReference<>(activity);
            file = new File(path);
            updateInfo = info;
            // Clearing the flag lets report() act again for this new download.
            reported = false;
            UpdateCallback callback = config.getAdCallback();
            if (callback != null) {
                callback.onDownloadBegin(info);
            }
            // The factory is configured with this session and the info, and load() starts the
            // work.
            config.getTaskFactory().configure(AdSession.this, info).load();
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        public File getFile() {
            return file;
        }

        // Once per download: installs at once where the strategy says so, else asks first
        public void report(final Activity activity) {
            // Skips repeat calls, and also skips a file that was never set or is not on disk yet,
            // so report() can be called before the download has finished.
            if (reported || file == null || !file.exists()) {
                return;
            }
            reported = true;
            // The installer setup and the dialog run on the main looper, because Android views and
            // dialogs must be handled on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                AbstractUpdateDialog installer = config.getHttpManager();
                installer.setListener(AdSession.this);
                installer.setUpdateInfo(updateInfo);
                installer.setApkFile(file);
                // Installs without asking when the notifier's canLoad() is true or when the
                // activity is no longer alive, since a dialog cannot be shown on a dead activity.
                if (config.getNotifier().canLoad() || !MainHandler.isActivityAlive(activity)) {
                    install(file);
                } else {
                    AdShowHelper.showDialog(installer.createDialog(activity));
                }
            });
        }

        public void install(File apk) {
            // installApk reports whether an install could be started, and only a false result
            // reaches the callback as an error.
            boolean started = PackageUtils.installApk(ActivityTracker.getInstance().getContext(), apk);
            UpdateCallback callback = config.getAdCallback();
            if (!started && callback != null) {
                callback.onInstallError(new IllegalStateException("no activity to install " + apk));
            }
        }
    }
}
