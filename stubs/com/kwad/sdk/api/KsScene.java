// Stand-in for the Kuaishou ad SDK's request (com.kwad.sdk.api.KsScene).
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * This setter and setBidResponse drop their arguments; the SDK's scene keeps them.
         */
        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
