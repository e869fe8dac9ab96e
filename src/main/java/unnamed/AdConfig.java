/*
 * Holds the price mode and floor price as static, volatile state, so a value set on one thread is
 * seen by readers on others. setMode accepts any int: for 0 to 3 exactly one is...Mode check is
 * true, and any other value makes all four false. The floor price stays null until set.
 */
package unnamed;

/**
 * 竞价组的价格规则：标准、底价、二价、阈值价模式与对应价格
 */
public final class AdConfig {
    public static final int MODE_STANDARD = 0;
    public static final int MODE_FLOOR_PRICE = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int MODE_THRESHOLD_PRICE = 3;

    private static volatile int mode = MODE_STANDARD;
    private static volatile Double floorPrice;

    private AdConfig() {
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static boolean isStandardMode() {
        return mode == MODE_STANDARD;
    }

    public static boolean isFloorPriceMode() {
        return mode == MODE_FLOOR_PRICE;
    }

    public static boolean isSecondaryMode() {
        return mode == MODE_SECONDARY;
    }

    public static boolean isThresholdPriceMode() {
        return mode == MODE_THRESHOLD_PRICE;
    }

    public static Double getFloorPrice() {
        return floorPrice;
    }

    public static void setFloorPrice(Double price) {
        floorPrice = price;
    }

    /** 阈值价：没有设置它的地方，总为 null */
    public static Double getThresholdPrice() {
        return null;
    }
}
