/*
 * Lazily created singleton that asks a ConfigApiClient, built on the application context, for ad
 * configuration. It reports the outcome through a Callback3 and turns each error into its message
 * string.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class ConfigRepository {
    private static final String emptyTag = "";
    private final ConfigApiClient api;

    private static volatile ConfigRepository instance;

    /**
     * Holding only the application context keeps the long-lived singleton from pinning an
     * Activity.
     */
    private ConfigRepository(Context context) {
        Context appContext = context.getApplicationContext();
        api = new ConfigApiClient(appContext);
    }

    /**
     * Only the context passed by the first caller is used; later contexts are ignored once the
     * instance exists.
     */
    public static ConfigRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Converts the raw JSON response to text and lets fastjson map it onto AdConfig2. A parse
     * failure throws inside the success handler and does not reach onError.
     */
    public void fetchConfig(Callback3<AdConfig2> callback) {
        api.requestConfig(
                JSONObject -> {
                    AdConfig2 config = JSON.parseObject(JSONObject.toString(), AdConfig2.class);
                    callback.onSuccess(config);
                },
                error -> {
                    callback.onError(error.getMessage());
                });
    }

    /**
     * The client already delivers a value onSuccess accepts, so it is forwarded unchanged without
     * parsing.
     */
    public void fetchConfigAlt(Callback3<AdConfig2> callback) {
        api.requestConfigAlt(
                callback::onSuccess,
                error -> {
                    callback.onError(error.getMessage());
                });
    }
}
