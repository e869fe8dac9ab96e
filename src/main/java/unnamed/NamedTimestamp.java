/*
 * Pairs a name with a long timestamp, both fixed at construction.
 */
package unnamed;

public class NamedTimestamp {

    /**
     * 名称
     */
    private String name;

    /**
     * 时间戳
     */
    private long time;

    public NamedTimestamp(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
