/*
 * Immutable config made through a fluent builder. Only the tag reaches the built object;
 * setEnabled, setLevel and setMaxRetries return the builder without storing anything.
 */
package unnamed;

/**
 * Settings of {@link Logger2}: its tag. The builder also takes on/off, level and retries, which
 * Logger2 does not read.
 */
public class LogConfig {
    private final String tag;

    private LogConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public static Builder create() {
        return new Builder();
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        /**
         * Defaults to the empty string, so build() without setTag still gives a non-null tag.
         * Logger2 treats an empty tag as absent and falls back.
         */
        private String tag = "";

        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public Builder setLevel(int level) {
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
