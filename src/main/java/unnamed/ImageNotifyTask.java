/*
 * Runnable that fetches the image with Glide, sets it on the RemoteViews, then posts the
 * notification and reports it through PushAutoTrackHelper.onNotify. It blocks on Glide's future,
 * which Glide allows only off the main thread, so it must run on a worker thread.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Loads a notification's image into its custom view, then posts the notification (without the
 * image when it can't be loaded).
 */
public class ImageNotifyTask implements Runnable {
    private final NotificationHelper helper;
    private final Context context;
    private final String imageUrl;
    private final NotificationManager manager;
    private final int id;
    private final Notification notification;
    private final RemoteViews remoteViews;
    private final int imageViewId;

    public ImageNotifyTask(NotificationHelper helper, Context context, String imageUrl, NotificationManager manager,
                           int id, Notification notification, RemoteViews remoteViews, int imageViewId) {
        this.helper = helper;
        this.context = context;
        this.imageUrl = imageUrl;
        this.manager = manager;
        this.id = id;
        this.notification = notification;
        this.remoteViews = remoteViews;
        this.imageViewId = imageViewId;
    }

    @Override
    public void run() {
        try {
            // get() waits for the download; any failure, including interruption, lands in the
            // catch and the notification still goes out without the image.
            Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).submit().get();
            if (bitmap != null) {
                // Edits the RemoteViews in place, so the image shows only if this is a view the
                // notification uses.
                remoteViews.setImageViewBitmap(imageViewId, bitmap);
            }
        } catch (Exception e) {
            DebugLog.printWarn("NotificationHelper", "notification image not loaded: " + e.getMessage());
        }
        // A null manager means nothing is posted or tracked, even when the image loaded.
        if (manager != null) {
            manager.notify(id, notification);
            PushAutoTrackHelper.onNotify(manager, id, notification);
        }
    }
}
