/*
 * Eager singleton with no state. isMuted answers false for every tag, including null.
 */
package unnamed;

/**
 * Log tags whose debug output is muted: none, as nothing mutes a tag.
 */
public final class LogTagFilter {
    private static final LogTagFilter INSTANCE = new LogTagFilter();

    private LogTagFilter() {
    }

    public static LogTagFilter getInstance() {
        return INSTANCE;
    }

    public boolean isMuted(String tag) {
        return false;
    }
}
