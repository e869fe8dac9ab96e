/*
 * Shows download progress for an update request as a system notification. createView returns a
 * NotificationProgressView. Its constructor builds a silent notification, creates a
 * high-importance channel on Android O and later, and posts the notification under a random id.
 * onProgress reposts only when the whole percentage rises. Failure and success both cancel the
 * notification, and success also reports through the enclosing task's AdSession reporter using the
 * top activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

public class NotificationDownloadTask extends AdRequestBase {
    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static accessor that the inner view uses to reach the enclosing task's listener.
     */
    public static AdSession getAdListener(NotificationDownloadTask instance) {
        return instance.listener;
    }

    /**
     * Builds a NotificationChannelConfig from the class's channel id and name constants.
     */
    public static NotificationChannelConfig createProgressReporter() {
        return new NotificationChannelConfig(NotificationDownloadTask.CHANNEL_ID, NotificationDownloadTask.CHANNEL_NAME);
    }

    @Override
    public DownloadCallback3 createView(UpdateInfo adSlot, Activity activity) {
        return new NotificationProgressView(activity);
    }

    /**
     * Inner class so that onSuccess can reach the outer task's listener. It keeps the builder and
     * id so that later calls update the same notification.
     */
    public class NotificationProgressView implements DownloadCallback3 {
        public NotificationManager notificationManager;
        public Notification.Builder builder;
        public int notificationId;
        public int lastProgress;

        public NotificationProgressView(Activity activity) {
            this.notificationManager =
                    (NotificationManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int icon = DeviceInfoUtils.isRiskyEnvironment() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
            // Sound, lights and vibration are all off so repeated progress updates stay quiet, and
            // auto-cancel is off on the builder.
            this.builder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppUtils2.getAppName(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // Notification channels exist only from Android O; without the channel and
            // setChannelId the notification would not be shown on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            Notification notification = builder.build();
            // When getNetworkType returns 5 the notification is also marked ongoing; otherwise
            // only FLAG_AUTO_CANCEL is set. These flags apply only to this first post, because
            // later posts are built fresh from the builder.
            if (DeviceInfoUtils.getNetworkType() == 5) {
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // A random id per view lets concurrent downloads keep separate notifications, and each
            // later notify with this id replaces the earlier one.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            // PushAutoTrackHelper.onNotify follows every notify so the analytics library sees each
            // post.
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onProgress(long progress, long max) {
            // Example: progress 512 of max 2048 gives 0.25 * 100 = 25. The 1.0f factor forces
            // float division; long division would give 0 until the download finishes. A max of 0
            // gives Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts to 0.
            int curProgress = (int) (1.0f * progress / max * 100);
            // Reposting only on a rise limits updates to about 100 and ignores repeated or falling
            // values.
            if (lastProgress < curProgress) {
                lastProgress = curProgress;
                builder.setProgress(100, curProgress, false);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }

        @Override
        public void onStart() {
            // Reposts the current builder state; the flags set in the constructor are not applied
            // again here.
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onFailure(Throwable e) {
            // Removes the notification by its id; onSuccess does the same before reporting.
            notificationManager.cancel(notificationId);
        }

        @Override
        public void onSuccess(File file) {
            notificationManager.cancel(notificationId);
            getAdListener(NotificationDownloadTask.this).getReporter().report(ActivityUtils.getTopActivity());
        }
    }

}
