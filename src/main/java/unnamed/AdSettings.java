/*
 * A mutable holder of two price settings, with a toString() that prints both fields.
 */
package unnamed;

/**
 * 竞价价格设置：参与平均的最近价格条数与价格倍数
 */
public class AdSettings {
    public int maxCount;
    public String multiplier;

    @Override
    public String toString() {
        return "AdSettings{maxCount=" + maxCount + ", multiplier=" + multiplier + "}";
    }
}
