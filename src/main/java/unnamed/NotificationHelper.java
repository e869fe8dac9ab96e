/*
 * Posts and cancels app notifications through one shared instance. showNotification is the main
 * path: it picks a bundled sound by name, fills placeholders in the local title and content when
 * both are given, then builds either a custom RemoteViews layout with a side image (template modes
 * 1 and 2) or a standard notification with the app icon as large image. On Android O and later
 * each post first registers a high-importance channel and binds the builder to it. notifyWithTag
 * instead posts a caller-built notification after createOrUpdateChannel deletes and recreates its
 * channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile NotificationHelper instance;
    private final int channelTypeDefault = 1;

    private final int channelTypeSilent = 2;

    private final int channelTypeCustom = 3;
    /**
     * getSoundUri compares the requested sound name with this value to choose the notify_iphone
     * raw resource; it is not used as a channel id anywhere here.
     */
    private final String defaultChannelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Likewise selects the notify_gold raw resource in getSoundUri.
     */
    private final String goldChannelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token in the local title and content that showNotification replaces with the stored user
     * name or a decoded default.
     */
    private final String userNamePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token that showNotification replaces with another decoded value, held there in a variable
     * named gold.
     */
    private final String alternatePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fetched once from the first context passed to getInstance; the cancel methods, notifyWithTag
     * and createOrUpdateChannel use it, while the show paths fetch their own manager from the
     * passed context.
     */
    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * On Android O and later it builds a new high-importance channel from the config, registers it
     * and binds the builder to its id; on older versions it does nothing. It never deletes an
     * existing channel, and the system keeps a registered channel's sound, so a changed sound
     * takes effect only under a new channel id.
     */
    private void configureChannel(NotificationChannelConfig notificationChannelConfig, Uri sound, Notification.Builder builder, NotificationManager systemService) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = notificationChannelConfig.channelId;
            String channelName = notificationChannelConfig.channelName;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            applyChannelSound(sound, channel);
            systemService.createNotificationChannel(channel);
            builder.setChannelId(notificationChannelConfig.channelId);
        }
    }

    /**
     * A null sound leaves the channel's system default; otherwise the sound is tagged as a
     * notification sonification.
     */
    private void applyChannelSound(Uri sound, NotificationChannel channel) {
        if (sound == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel.setSound(sound, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
    }

    private boolean isDarkBackground(Context context) {
        // Treats the background as dark when the system template's default text color is not close
        // to black. A color of 0 from the fallback scan becomes opaque black in isSimilarColor, so
        // it counts as a light background.
        return !isSimilarColor(Color.BLACK, resolveTextColor(context));
    }

    /**
     * Alpha is forced to opaque so only RGB counts, and colors closer than 180 in Euclidean RGB
     * distance are similar. White against black gives about 441.7, so they differ; #333333 against
     * black gives about 88.3, so they are similar.
     */
    private boolean isSimilarColor(int baseColor, int color) {
        int simi = 180;
        int baseRed = Color.red(baseColor | 0xff000000);
        int baseGreen = Color.green(baseColor | 0xff000000);
        int baseBlue = Color.blue(baseColor | 0xff000000);
        int red = Color.red(color | 0xff000000);
        int green = Color.green(color | 0xff000000);
        int blue = Color.blue(color | 0xff000000);
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) + (baseGreen - green) * (baseGreen - green) +
                (baseBlue - blue) * (baseBlue - blue));
        if (distance < simi) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Double-checked locking; only the first caller's context is used, and later context arguments
     * are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Silent channels get no sound, lights or vibration; otherwise the system default notification
     * sound with lights and vibration on. Both cases set an empty vibration pattern. These
     * settings must be applied before the channel is registered to take effect.
     */
    private void applyChannelSettings(boolean silent, NotificationChannel onlyVibrateChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (silent) {
                onlyVibrateChannel.setSound(null, null);
                onlyVibrateChannel.setVibrationPattern(new long[]{});
            } else {
                onlyVibrateChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                onlyVibrateChannel.setVibrationPattern(new long[]{});
            }
            onlyVibrateChannel.enableLights(!silent);
            onlyVibrateChannel.enableVibration(!silent);
        }
    }

    /**
     * Title and content are parsed as HTML. Mode 1 shows the image slot on the right and 2 on the
     * left; any other mode hides both and leaves imageId at 0, so the notification is posted at
     * once with no image.
     */
    private void showCustomNotification(Context mContext, NotificationChannelConfig notificationChannelConfig, int id, PendingIntent notificationIntent, String adTitle, String adContent, int templateMode, String adImg, Uri sound) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(adTitle));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(adContent));
        int imageId = 0;
        switch (templateMode) {
            case 1:
                imageId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            case 2:
                imageId = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }

        //通知背景偏暗时使用自定义的文字颜色
        try {
            // Any exception while inspecting the system template is printed and the layout's own
            // colors stay, so the notification is still posted.
            if (isDarkBackground(mContext)) {
                remoteViews.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Notification.Builder builder = buildBaseBuilder(mContext, notificationIntent, sound);
        builder.setContent(remoteViews);
        NotificationManager systemService = (NotificationManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        configureChannel(notificationChannelConfig, sound, builder, systemService);
        Notification notification = builder.build();
        // Assigning flags replaces any flags the builder set, leaving auto-cancel plus ongoing.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // Posting is deferred only when a side image slot is visible and an image address is
        // given; the task receives the remote views and slot id along with the built notification.
        if (imageId != 0 && !TextUtils.isEmpty(adImg)) {
            //加载图片后再发出通知
            AdTaskRunner.execute(new ImageNotifyTask(this, mContext, adImg, systemService, id, notification, remoteViews, imageId));
        } else {
            // Without an image the notification is posted now and reported to the analytics push
            // tracker.
            if (systemService != null) {
                systemService.notify(id, notification);
                PushAutoTrackHelper.onNotify(systemService, id, notification);
            }
        }
    }

    /**
     * Shared base for both show paths: the colored small icon is chosen when
     * DeviceInfoUtils.isRiskyEnvironment is true, the white one otherwise. The builder has no
     * channel yet; configureChannel adds one on Android O and later. Private visibility hides the
     * content on a secure lock screen.
     */
    private Notification.Builder buildBaseBuilder(Context mContext, PendingIntent notificationIntent, Uri sound) {
        int smallIcon = R.drawable.business_app_icon_small_white;
        if (DeviceInfoUtils.isRiskyEnvironment()) {
            smallIcon = R.drawable.business_app_icon_small;
        }
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(smallIcon)
                .setSound(sound)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(notificationIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * Walks the tree breadth-first with a queue of view groups. Each non-white TextView overwrites
     * textColor, so the result is the last such color in traversal order, not the first; with a
     * grey label followed by a black one, black is returned.
     */
    private int findFirstTextColor(ViewGroup viewGroup) {
        int textColor = 0;//如果找不到TextView,设置黑色
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();
        viewGroups.add(viewGroup);
        while (viewGroups.size() > 0) {
            ViewGroup viewGroup1 = viewGroups.getFirst();
            for (int i = 0; i < viewGroup1.getChildCount(); i++) {
                if (viewGroup1.getChildAt(i) instanceof ViewGroup) {
                    viewGroups.add((ViewGroup) viewGroup1.getChildAt(i));
                } else if (viewGroup1.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup1.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        textColor = ((TextView) viewGroup1.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewGroups.remove(viewGroup1);
        }
        return textColor;
    }

    /**
     * soundFileName must not be null, since equals is called on it. The two known names map to
     * bundled raw sounds by joining decoded fragments with the package name and resource id; any
     * other name yields null, which leaves the system default sound.
     */
    private Uri getSoundUri(Context mContext, String soundFileName) {
        Uri sound = null;
        if (soundFileName.equals(defaultChannelId)) {
            sound = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + mContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundFileName.equals(goldChannelId)) {
            sound = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + mContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return sound;
    }

    /**
     * Builds an empty notification to learn which layout the system uses for content
     * (createContentView on Android N and later, the contentView field before), inflates that
     * layout and reads its title TextView color, falling back to a scan of all TextViews.
     */
    private int resolveTextColor(Context mContext) {
        Notification.Builder builder = new Notification.Builder(mContext);
        Notification notification = builder.build();
        int layoutId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RemoteViews contentView = builder.createContentView();
            layoutId = contentView.getLayoutId();
        } else {
            layoutId = notification.contentView.getLayoutId();
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutId, null, false);
        int textColor;
        if (viewGroup.findViewById(android.R.id.title) != null) {
            textColor = ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            textColor = findFirstTextColor(viewGroup);
        }
        return textColor;
    }

    /**
     * 取消指定 tag 和 id 的 Notification 通知类
     *
     * @param tag
     * @param id
     */
    public void cancelNotification(String tag, int id) {
        // Does nothing when the manager could not be obtained.
        if (notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    /**
     * 使用默认的Tag
     *
     * @param id
     * @param notificationChannelConfig
     * @param builder
     * @param silent
     * @param defaultSound
     */
    public void notifyWithDefaultTag(int id, NotificationChannelConfig notificationChannelConfig, Notification.Builder builder, boolean silent, boolean defaultSound) {
        // A null tag makes this the same as posting by id alone.
        notifyWithTag(null, id, notificationChannelConfig, builder, silent, defaultSound);
    }

    /**
     * 取消所有的Notification 通知
     */
    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 创建一个默认的Channel
     *
     * @param notificationChannelConfig
     */
    public void createChannel(NotificationChannelConfig notificationChannelConfig) {
        // Passes silent as true, so channels created here have no sound, lights or vibration, and
        // an existing channel with the same id is deleted and recreated.
        createOrUpdateChannel(notificationChannelConfig, true, false);
    }

    /**
     * 使用  Notification.Builder 展示通知
     *
     * @param tag
     * @param id
     * @param notificationChannelConfig
     * @param builder
     */
    public void notifyWithTag(String tag, int id, NotificationChannelConfig notificationChannelConfig, Notification.Builder builder, boolean silent, boolean defaultSound) {
        // On Android O and later the channel is deleted and recreated on every call before the
        // builder is bound to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createOrUpdateChannel(notificationChannelConfig, silent, defaultSound);
            builder.setChannelId(notificationChannelConfig.channelId);
        }
        // Uses the manager captured at construction, not one from a caller context.
        NotificationManager nm = this.notificationManager;
        Notification notification = builder.build();
        nm.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(nm, tag, id, notification);
    }

    /**
     * 展示 Notification 通知类
     *
     * @param mContext
     * @param id
     * @param notificationIntent
     * @param adTitle
     * @param adContent
     * @param templateMode
     * @param adImg
     */
    public void showNotification(Context mContext, NotificationChannelConfig notificationChannelConfig, int id, PendingIntent notificationIntent, String adTitle, String adContent, String localTitle, String localContent, int templateMode, String adImg, String sound) {
        Uri customSound;
        //使用新的Sound创建Channel
        customSound = getSoundUri(mContext, sound);
        // The ad texts are the default; they are replaced only when both local texts are
        // non-empty.
        String title = adTitle;
        String content = adContent;
        if (!TextUtils.isEmpty(localTitle) && !TextUtils.isEmpty(localContent)) {
            String defaultUserName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A non-empty stored user name overrides the decoded default.
            String userName = UserPreferences.getInstance().getStoredNullableString();

            if (!TextUtils.isEmpty(userName)) {
                defaultUserName = userName;
            }

            String gold = StringDecoder.decode(new byte[]{}, new byte[]{});
            String alternateTitle = localTitle;
            String alternateContent = localContent;
            // replace swaps every occurrence of the token, not just the first.
            if (alternateTitle.contains(userNamePlaceholder)) {
                alternateTitle = alternateTitle.replace(userNamePlaceholder, defaultUserName);
            }
            if (alternateTitle.contains(alternatePlaceholder)) {
                alternateTitle = alternateTitle.replace(alternatePlaceholder, gold);
            }

            if (alternateContent.contains(userNamePlaceholder)) {
                alternateContent = alternateContent.replace(userNamePlaceholder, defaultUserName);
            }
            if (alternateContent.contains(alternatePlaceholder)) {
                alternateContent = alternateContent.replace(alternatePlaceholder, gold);
            }
            title = alternateTitle;
            content = alternateContent;
            // Only the local-text branch can reach the custom layout; without local texts, modes 1
            // and 2 fall back to the standard notification below.
            if (templateMode == 1 || templateMode == 2) {
                showCustomNotification(mContext, notificationChannelConfig, id, notificationIntent, title, content, templateMode, adImg, customSound);
                return;
            }
        }

        Notification.Builder builder = buildBaseBuilder(mContext, notificationIntent, customSound);
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));

        //大图设置
        if (templateMode != 3) {
            //默认大图是app icon
            Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.business_app_icon);
            // Skipped for template mode 3, which leaves the notification without a large icon.
            builder.setLargeIcon(largeIcon);
        }

        NotificationManager systemService = (NotificationManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        configureChannel(notificationChannelConfig, customSound, builder, systemService);
        Notification notification = builder.build();

        int networkType = DeviceInfoUtils.getNetworkType();
        // A network type of 5 adds the ongoing flag to auto-cancel; any other value gives
        // auto-cancel only. Either assignment replaces the builder's flags.
        if (networkType == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        systemService.notify(id, notification);
        PushAutoTrackHelper.onNotify(systemService, id, notification);
    }

    /**
     * 创建一个Channel
     *
     * @param notificationChannelConfig
     * @param silent  为 true 时不发出声音、震动，不亮指示灯
     * @param defaultSoud
     */
    public void createOrUpdateChannel(NotificationChannelConfig notificationChannelConfig, boolean silent, boolean defaultSoud) {
        // Ends with a fresh channel under the config's id and name carrying the current silent
        // setting. An existing channel is deleted first because the system keeps a registered
        // channel's sound and vibration, and deleting it also drops any changes the user made to
        // it. Does nothing before Android O or without a manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                return;
            }
            String channelId = notificationChannelConfig.channelId;
            String channelName = notificationChannelConfig.channelName;
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                applyChannelSettings(silent, channel);
                notificationManager.createNotificationChannel(channel);
            } else {
                notificationManager.deleteNotificationChannel(channelId);
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                applyChannelSettings(silent, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
