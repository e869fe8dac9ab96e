/*
 * Returns a boolean obtained by reflection. On API 21 and above it loads a class named by a
 * decoded string. It then calls a static no-argument method for an instance, and calls a second
 * no-argument method on that instance. A Boolean result is returned; anything else gives false.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectionFlagChecker {

    public static boolean isEnabled() {
        try {
            // Below LOLLIPOP no reflection is attempted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            Class<?> logicClz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method instanceDataAccessor = logicClz.getDeclaredMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (null != instanceDataAccessor) {
                // Invoking with a null target means the first method must be static.
                Object instance = instanceDataAccessor.invoke(null);
                if (null != instance) {
                    Method checkMethod = logicClz.getDeclaredMethod(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != checkMethod) {
                        Object result = checkMethod.invoke(instance);
                        // A null or non-Boolean result falls through to the final false.
                        if (result instanceof Boolean) {
                            return (Boolean) result;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception is swallowed. Its stack trace is printed only when debug is on.
            if (DebugConfig.isDebugEnabled()) {
                t.printStackTrace();
            }
        }

        return false;
    }
}
