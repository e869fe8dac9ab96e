/*
 * Immutable pair of channel id and display name. Both are set in the constructor and not checked
 * for null.
 */
package unnamed;

/**
 * Id and name of a notification channel.
 */
public class NotificationChannelConfig {
    public final String channelId;
    public final String channelName;

    public NotificationChannelConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
