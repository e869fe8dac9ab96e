/*
 * Bounded in-memory log in which add appends at the tail and trims the oldest entries, and
 * queryEvents scans back from the tail; both lock on the class, so neither sees the list
 * mid-change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 最近的广告池事件（内存中，最多保留 MAX_EVENTS 条）
 */
public final class EventStore {
    private static final int MAX_EVENTS = 200;
    private static final LinkedList<EventRecord> EVENTS = new LinkedList<>();

    private EventStore() {
    }

    public static synchronized void add(EventRecord record) {
        EVENTS.addLast(record);
        // After the 201st add the oldest event is dropped, leaving the latest 200.
        while (EVENTS.size() > MAX_EVENTS) {
            EVENTS.removeFirst();
        }
    }

    /** 名称为 name 的最近 num 条事件，新的在前 */
    public static synchronized List<EventRecord> queryEvents(String name, int num) {
        List<EventRecord> result = new ArrayList<>();
        // Stops once num matches are found; num of 0 or less returns an empty list, and a null
        // name matches every event.
        for (int i = EVENTS.size() - 1; i >= 0 && result.size() < num; i--) {
            EventRecord record = EVENTS.get(i);
            if (name == null || name.equals(record.name)) {
                result.add(record);
            }
        }
        return result;
    }
}
