/*
 * Immutable width and height pair whose operations return new instances instead of changing this
 * one.
 */
package unnamed;

public class AdSize {
    private static final int BUILDER_CAPACITY = 9;
    private static final String EMPTY = "";
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Integer division truncates each side, so 101x51 divided by 2 gives 50x25; a divisor of 0
     * throws ArithmeticException.
     */
    public AdSize divide(int divisor) {
        return new AdSize(this.width / divisor, this.height / divisor);
    }

    public AdSize scale(float scale) {
        // Each side is multiplied as a float and then cast, which truncates toward zero: 33x20
        // scaled by 0.5 gives 16x10.
        return new AdSize((int) ((float) this.width * scale), (int) ((float) this.height * scale));
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        return (new StringBuilder(9)).append(this.width).append("").append(this.height).toString();
    }

    public AdSize(int width, int height, int rotation) {
        // Any rotation that is not a multiple of 180 swaps the sides. 90 and 270 give height by
        // width, while 0 and 180 keep them; -90 also swaps, since -90 % 180 is -90.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }
}
