/*
 * Checked exception that carries an int code next to its message; the no-argument constructor
 * takes SdkException.DEFAULT_CODE.
 */
package unnamed;

/**
 * Exception carrying a numeric code.
 */
public class BaseException extends Exception {
    public final int code;

    public BaseException() {
        this(SdkException.DEFAULT_CODE);
    }

    public BaseException(int code) {
        super();
        this.code = code;
    }

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
