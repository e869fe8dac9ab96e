/*
 * Provides one shared instance through a nested holder class whose static field is created when
 * Holder is first loaded. As a ResponseListener, each response reports the splash and entry events
 * and ignores the JSON content.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigHolderSingleton implements ResponseListener {

    public static ConfigHolderSingleton getInstance() {

        return Holder.get();
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        ActivityTracker2.reportSplashEvent();
        ActivityTracker2.reportEntry();
    }

    private ConfigHolderSingleton() {

    }

    public static class Holder {

        private static final ConfigHolderSingleton INSTANCE = new ConfigHolderSingleton();

        private Holder() {

        }

        public static ConfigHolderSingleton get() {

            return INSTANCE;
        }
    }
}
