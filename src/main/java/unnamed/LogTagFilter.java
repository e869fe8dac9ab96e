package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Log tags whose debug output is muted.
 */
public final class LogTagFilter {
    private static final LogTagFilter INSTANCE = new LogTagFilter();

    private final Set<String> mutedTags = Collections.synchronizedSet(new HashSet<>());

    private LogTagFilter() {
    }

    public static LogTagFilter getInstance() {
        return INSTANCE;
    }

    public void mute(String tag) {
        mutedTags.add(tag);
    }

    public boolean isMuted(String tag) {
        return tag != null && mutedTags.contains(tag);
    }
}
