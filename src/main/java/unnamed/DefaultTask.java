/*
 * Downloads the update file on a worker thread. run() builds a progress view on the main thread,
 * streams the URL into the session downloader's file, runs the config's FileTask check, and then
 * calls the downloader's report. View methods are posted to the main thread, while UpdateCallback
 * methods run on this worker thread. After the view exists, any failure deletes the file and is
 * reported to both.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;

/**
 * Default download worker: fetches the update URL into the session's file, reports progress to
 * the download view and callback, checks the file and hands it on to be installed.
 */
public class DefaultTask extends Task {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        final UpdateConfig config = session.getConfig();
        final AdSession.Downloader downloader = session.getDownloader();
        final File file = downloader.getFile();
        final Activity activity = downloader.getActivity();
        final UpdateCallback callback = config.getAdCallback();
        final DownloadCallback3 view;
        try {
            // If the view cannot be built, the run stops before any download and only the callback
            // is told.
            view = createView(config, activity);
        } catch (Exception e) {
            UpdateLog.error(e, "could not create the download view");
            if (callback != null) {
                callback.onDownloadError(e);
            }
            return;
        }
        mainHandler.post(view::onStart);
        if (callback != null) {
            callback.onDownloadStart();
        }
        try {
            download(argument.getUpdateUrl(), file, view);
            FileTask check = config.getFileTask();
            check.init(argument, file);
            // init must come before execute. A false result rejects the file, which takes the same
            // delete-and-report path as a network error.
            if (!check.execute()) {
                throw new IllegalStateException("downloaded file failed its check: " + file);
            }
            mainHandler.post(() -> view.onSuccess(file));
            if (callback != null) {
                callback.onDownloadSuccess(file);
            }
            downloader.report(activity);
        } catch (Throwable e) {
            UpdateLog.error(e, "update download failed");
            // Removes a partial or rejected file from the session's path.
            file.delete();
            mainHandler.post(() -> view.onFailure(e));
            if (callback != null) {
                callback.onDownloadError(e);
            }
        }
    }

    // The view is built on the main thread; with no activity or no progress wanted it stays silent
    private DownloadCallback3 createView(UpdateConfig config, Activity activity) throws Exception {
        // Without an activity, or when the notifier shows nothing, a no-op view stands in so run()
        // needs no null checks.
        if (activity == null || !config.getNotifier().canShow()) {
            return new DownloadCallback3() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long bytesRead, long totalBytes) {
                }

                @Override
                public void onSuccess(File file) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            };
        }
        FutureTask<DownloadCallback3> task = new FutureTask<>(() -> config.getTaskFactory().createView(argument, activity));
        // If already on the main thread, the task runs inline, because posting it and then
        // blocking in get() would deadlock the looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
        // Blocks until the factory returns. A factory exception arrives wrapped in
        // ExecutionException and lands in run()'s catch.
        return task.get();
    }

    private void download(String url, File file, DownloadCallback3 view) throws IOException {
        UrlHttpConnection connection = new UrlHttpConnection(url);
        connection.execute();
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("download answered HTTP " + code);
        }
        // This is -1 when the server sends no length, and then no progress is posted at all.
        final long total = connection.connection.getContentLengthLong();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long read = 0;
        // FileOutputStream overwrites any existing file, so every download starts from byte 0.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                final long current = read;
                if (total > 0) {
                    // There is one post per read of up to 8192 bytes, so a 1,048,576-byte file
                    // gives at least 128 progress messages. current copies read for the lambda.
                    mainHandler.post(() -> view.onProgress(current, total));
                }
            }
        }
    }
}
