/*
 * A plain bean filled through its setters; isSuccess is simply code == 0 and says nothing about
 * bound.
 */
package unnamed;

/**
 * Result of a WeChat bind or login: its code (0 is success), message, and whether the WeChat
 * account is already bound to the app account.
 */
public class SmsLoginRequest {
    public static final int CODE_SUCCESS = 0;

    /**
     * An int defaults to 0, so a new object that no one has set a code on already reports
     * isSuccess true.
     */
    private int code;
    private String message;
    private boolean bound;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
