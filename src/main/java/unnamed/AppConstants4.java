/*
 * Holds fixed build values as compile-time constants, which referencing code inlines; the build
 * type is release and debug is off.
 */
package unnamed;

/**
 * 应用常量类
 */
public final class AppConstants4 {
    
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
    
    public static final String EMPTY_VALUE = "";
    
    public static final int MIN_VERSION_CODE = 1;
    
    public static final String DEFAULT_CHANNEL = "";
    
    /** 调试模式开关 */
    public static final boolean DEBUG_ENABLED = false;
    
    public static final String APP_VERSION_NAME = "1.0";
}
