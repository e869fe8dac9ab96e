// Stand-in for the Kuaishou ad SDK's video play options (com.kwad.sdk.api.KsVideoPlayConfig).
// The stand-in's ads have no video, so the options change nothing.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private KsVideoPlayConfig() {
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
