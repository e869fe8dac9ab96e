/*
 * Immutable value object for one ad-pool event; EventStore keeps these and queries them by name.
 */
package unnamed;

/**
 * 一条广告池事件：名称、内容与时间
 */
public class EventRecord {
    public final String name;
    public final String value;
    public final long time;

    public EventRecord(String name, String value, long time) {
        this.name = name;
        this.value = value;
        this.time = time;
    }

    @Override
    public String toString() {
        // Joins the three fields, e.g. name "show", value "1" and time 5 give "show:1@5".
        return name + ":" + value + "@" + time;
    }
}
