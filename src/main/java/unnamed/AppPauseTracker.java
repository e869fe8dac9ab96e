/*
 * Stores the app's pause time in a preference store while caching it in a field. Reads go back to
 * the store only when the cached value is stale.
 */
package unnamed;

public class AppPauseTracker {
    private final PreferenceStore preferenceStore = new PreferenceStore(AppContextHolder2.getContext(), "SENSORS_DATA_CONST");
    private static final int timeoutMillis = 30000; // Константа с задержкой времени в 30 секунд
    private long lastPausedTime = 0;

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setLastPausedTime(long pausedTime) {
        preferenceStore.putLong("app_paused_time", pausedTime);
        lastPausedTime = pausedTime;
    }

    public long getLastPausedTime() {
        // The store is re-read only when more than 30000 ms have passed since the cached time.
        // Because the cache starts at 0, the first call after construction always reloads the
        // stored value.
        if (System.currentTimeMillis() -lastPausedTime > timeoutMillis) {
            lastPausedTime = preferenceStore.getLong("app_paused_time");
        }
        return lastPausedTime;
    }
}
