/*
 * Stores and reads one string under KEY_FIRST_DAY in a PreferenceStore named SENSORS_DATA_CONST,
 * opened with the app context whenever an instance is created.
 */
package unnamed;

public class FirstDayPreference {
    private final PreferenceStore preferences = new PreferenceStore(AppContextHolder2.getContext(), "SENSORS_DATA_CONST");

    private static final String KEY_FIRST_DAY = "KEY_FIRST_DAY";

    public void setFirstDay(String value){
        preferences.putString(KEY_FIRST_DAY, value);
    }

    public String getFirstDay(){
        return preferences.getString(KEY_FIRST_DAY);
    }
}
