/*
 * Adds nothing to AdError2 but its two constructors, which pass straight through.
 */
package unnamed;

/**
 * 广告错误信息：错误码与描述
 */
public class AdError3 extends AdError2 {

    public AdError3() {
    }

    public AdError3(int code, String message) {
        super(code, message);
    }
}
