/*
 * Subclasses are given a fixed LogConfig at construction and implement the per-message decision.
 * That decision receives the level and a message that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Filter of {@link Logger2}: decides which messages are written, under its {@link LogConfig}.
 */
public abstract class RequestInterceptor {
    private final LogConfig config;

    public RequestInterceptor(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }

    /** true lets the message through. */
    public abstract boolean shouldIntercept(int level, @Nullable String msg);
}
