/*
 * Keeps a first-start flag in the SENSORS_DATA_CONST preference store. isFirstStart reports true
 * until setFirstStart writes a value.
 */
package unnamed;

public class FirstStartPrefs {

    private final PreferenceStore prefs;

    public FirstStartPrefs() {
        this.prefs = new PreferenceStore(AppContextHolder2.getContext(), "SENSORS_DATA_CONST");
    }

    public void setFirstStart(boolean value) {
        prefs.putBoolean("KEY_FIRST_START", value);
    }

    public boolean isFirstStart() {
        return prefs.getBoolean("KEY_FIRST_START", true);
    }
}
