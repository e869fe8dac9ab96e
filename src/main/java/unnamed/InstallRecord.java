/*
 * String-keyed HashMap of statistics; setInstalled adds a boxed Boolean under "installed", and
 * EVENT_NAME is the event name these records go out under.
 */
package unnamed;

import java.util.HashMap;

/**
 * Statistics of an ad-clicked package (as stored when it was clicked), reported once the package
 * is installed.
 */
public class InstallRecord extends HashMap<String, Object> {
    public static final String KEY_INSTALLED = "installed";
    public static final String EVENT_NAME = "ad_click_install";

    public void setInstalled(boolean installed) {
        put(KEY_INSTALLED, installed);
    }
}
