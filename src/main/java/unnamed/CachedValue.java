/*
 * Holds a cached string value with a status code, and an expiry time fixed when the object is
 * built.
 */
package unnamed;

public class CachedValue {
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is 24 hours.
     */
    private static final long DEFAULT_EXPIRE_TIME = 1000 * 60 * 60 * 24;
    /** 缓存的值 */
    public String value;
    /** 缓存的过期时间 */
    public long expireTime;
    /** 缓存的状态码 */
    public int code;

    public CachedValue(String value, int code) {
        this.value = value;
        this.code = code;
        // Expiry is set only here, so changing value or code later does not extend it.
        expireTime = System.currentTimeMillis() + DEFAULT_EXPIRE_TIME;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expireTime +
                '}';
    }
}
