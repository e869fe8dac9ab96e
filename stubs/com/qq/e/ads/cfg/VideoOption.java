// Stand-in for the GDT ad SDK's video options (com.qq.e.ads.cfg.VideoOption).
// The stand-in's ads have no video, so the options change nothing.
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * Declares only WIFI; the SDK also has ALWAYS and NEVER.
     */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;

        private AutoPlayPolicy() {
        }
    }

    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
