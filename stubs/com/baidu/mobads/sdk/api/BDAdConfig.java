// Stand-in for the Baidu ad SDK's init config (com.baidu.mobads.sdk.api.BDAdConfig).
// There is no SDK to start here: init() does nothing and nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private BDAdConfig() {
    }

    public void init() {
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appSid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
