/*
 * Holds build-wide constants in a class that cannot be created, since its only constructor is
 * private.
 */
package unnamed;

/**
 * Facts of this app build.
 */
public final class AppInfo {
    /** Install channel of this build: the tree does not hold it. */
    public static final String CHANNEL = "";

    private AppInfo() {
    }
}
