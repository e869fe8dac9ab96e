/*
 * Single pure helper that normalises a thread-name prefix.
 */
package unnamed;

/**
 * Thread-name prefixes.
 */
public final class NameUtils {
    private NameUtils() {
    }

    // Blank names get a default; the prefix ends in '-' so a number can follow
    public static String sanitize(String name) {
        // Null or "  " gives "pool-", " io " gives "io-", and "io-" is returned unchanged.
        String prefix = name == null || name.trim().isEmpty() ? "pool" : name.trim();
        return prefix.endsWith("-") ? prefix : prefix + "-";
    }
}
