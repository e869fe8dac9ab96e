/*
 * Holds one pending push string. Setting it stores the value and posts a PushInfoEvent on the
 * default EventBus. Taking it returns the value and replaces it with an empty string, so a second
 * take returns "", and a take before any set returns null.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存推送透传信息，取出后清空。
 */

public class PushMessageStore {
    private String pendingPushInfo;

    public static PushMessageStore getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final PushMessageStore instance = new PushMessageStore();

        private SingletonHolder() {}

        public static PushMessageStore getInstance() {
            return instance;
        }
    }

    private PushMessageStore() {}

    public void setPushInfo(String pushInfo) {
        this.pendingPushInfo = pushInfo;

        EventBus.getDefault().post(new PushInfoEvent(pushInfo));
    }

    public String takePushInfo() {
        String info = this.pendingPushInfo;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info;
        // Cleared to an empty string rather than null.
        this.pendingPushInfo = "";

        return info;
    }
}
