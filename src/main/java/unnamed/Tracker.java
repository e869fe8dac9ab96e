/*
 * Keeps one consent config per process in a volatile field. requestConfig replaces it only when it
 * is missing or force is set, and answers the callback on the caller's thread. isConsentRequired
 * reads the same field, and track forwards each named action to Sensors Analytics.
 */
package unnamed;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The SDK's consent and channel config, and its behaviour tracking.
 * Until a config arrives the consent dialog is required (the defaults of {@link AdConfigModel}).
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private volatile AdConfigModel config;
    private volatile boolean initialized;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** Loads the consent config; with no config source in reach the defaults are handed over. */
    public void requestConfig(ConfigCallback callback, boolean force) {
        // The field is read once into a local so the check and the callback see the same config
        // even if another thread replaces it.
        AdConfigModel current = config;
        if (current == null || force) {
            current = new AdConfigModel();
            config = current;
        }
        // This is set even when the old config is kept, so isInitialized turns true after the
        // first call whatever force is.
        initialized = true;
        if (callback != null) {
            callback.onConfigLoaded(current);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The app's install channel. */
    public String getChannelId() {
        return AppInfo.CHANNEL;
    }

    /** Consent is required unless a loaded config says otherwise. */
    public boolean isConsentRequired() {
        AdConfigModel current = config;
        return current == null || current.isEnabled();
    }

    // The permission status and foreground time are not kept: nothing reads them
    public void setPermissionStatus(int status) {
    }

    public void onForeground() {
    }

    /** Tracks one ad behaviour (type id and action) as an analytics event. */
    public void track(int typeId, String action) {
        // Null or empty actions are dropped before any event is built.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("type_id", typeId);
            props.put("action", action);
            SensorsDataAPI.sharedInstance().track("ad_behavior", props);
        } catch (Exception e) {
            // JSON and analytics failures are only printed, so track never throws to its caller.
            e.printStackTrace();
        }
    }
}
