/*
 * Reads the field through the given declaring class, because getDeclaredField sees only fields
 * declared on that exact class, not inherited ones.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by reflection, from the class that declares it (which may be a
 * superclass of the object's class).
 */
public final class ReflectUtils2 {
    private ReflectUtils2() {
    }

    public static Object getField(Object target, Class<?> declaringClass, String name) throws Throwable {
        // A name not declared on that class throws NoSuchFieldException, which reaches the caller
        // through throws Throwable.
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
