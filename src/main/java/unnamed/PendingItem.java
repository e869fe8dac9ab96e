/*
 * Package name and tag are private with getters. The statistics map is a public final field: the
 * reference cannot change, but the map is stored as passed, so its contents still can.
 */
package unnamed;

import java.util.Map;

/**
 * A clicked ad's package to watch for installation, with the statistics to report.
 */
public class PendingItem {
    private final String packName;
    private final String tag;
    public final Map<String, Object> statistics;

    public PendingItem(String packName, String tag, Map<String, Object> statistics) {
        this.packName = packName;
        this.tag = tag;
        this.statistics = statistics;
    }

    public String getPackName() {
        return packName;
    }

    public String getTag() {
        return tag;
    }
}
