/*
 * Plain mutable holder of app-start counters and the last open time, with no logic of its own.
 */
package unnamed;

/**
 * Cached app-start counters.
 */
public class AppStartCacheBean {
    public int dailyCount;
    public int totalCount;
    public long lastOpenTime;
    public int startTimes;
}
