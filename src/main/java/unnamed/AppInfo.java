package unnamed;

/**
 * Facts of this app build.
 */
public final class AppInfo {
    /** Install channel of this build. */
    public static final String CHANNEL = "official";

    private AppInfo() {
    }
}
