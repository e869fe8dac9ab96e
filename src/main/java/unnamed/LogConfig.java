package unnamed;

/**
 * Settings of {@link Logger2}: on/off, lowest level written, retries of a failed write, tag.
 */
public class LogConfig {
    private final boolean enabled;
    private final int level;
    private final int maxRetries;
    private final String tag;

    private LogConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.level = builder.level;
        this.maxRetries = builder.maxRetries;
        this.tag = builder.tag;
    }

    public static Builder create() {
        return new Builder();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private boolean enabled;
        private int level;
        private int maxRetries;
        private String tag = "";

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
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
