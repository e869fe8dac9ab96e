/*
 * Posts a notification through DownloadQueueManager at once when it is ready, or otherwise queues
 * a Runnable that posts it later.
 */
package unnamed;

import android.app.Notification;

public class NotificationPoster {
    public boolean notify(int id, Notification notification) {
        if (DownloadQueueManager.getInstance().isReady()) {
            DownloadQueueManager.getInstance().showNotification(id, notification);
            return true;
        }
        DownloadQueueManager.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                DownloadQueueManager.getInstance().showNotification(id, notification);
            }
        });
        // False means the notification was deferred, not dropped; it is shown when the queued
        // Runnable runs.
        return false;
    }
}
