/*
 * SDK-level exception whose constructors pass an optional integer code and message straight to
 * BaseException.
 */
package unnamed;

/**
 * SDK的异常
 */
public class SdkException extends BaseException {
    public static final int DEFAULT_CODE = 0;

    public SdkException() {
        super();
    }

    public SdkException(int code) {
        super(code);
    }

    public SdkException(int code, String message) {
        super(code, message);
    }

}
