/*
 * Reads a boolean flag by calling a static method that takes a String and a boolean, found by
 * reflection. Any reflection or invocation error falls back to the given default. The Xiaomi check
 * reads one flag only on Xiaomi ROMs and returns false on every other device.
 */
package unnamed;

import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Method;

public class SystemPropUtil {
    private static boolean readSystemBoolean(String name, boolean defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, Boolean.TYPE);
            // The null receiver means the method must be static, and its Boolean result is
            // unboxed.
            return (Boolean) method.invoke(null, name, Boolean.valueOf(defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean isMiuiFeatureOn() {
        if (RomUtils.isXiaomi()) {
            return readSystemBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        return false;
    }
}
