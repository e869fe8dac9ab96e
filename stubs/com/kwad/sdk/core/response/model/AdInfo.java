// Stand-in for the Kuaishou ad SDK's ad description (com.kwad.sdk.core.response.model.AdInfo).
package com.kwad.sdk.core.response.model;

public class AdInfo {

    /**
     * Holds only a few of the SDK's base info fields.
     */
    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }

    public AdBaseInfo adBaseInfo = new AdBaseInfo();
}
