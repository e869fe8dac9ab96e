/*
 * Static helpers taking an int id, grouped by argument shape (none, two or four objects, one or
 * two longs, or a single source object), each in int, generic-object and void forms.
 */
package unnamed;

import kotlin.SinceKotlin;

/**
 * Placeholder entry points; every call returns a default value.
 */
@SinceKotlin(version = "1.2")
public class GeneralKt {
    /**
     * T is inferred at the call site, and null comes back, so assigning the result to an unboxed
     * primitive throws NullPointerException.
     */
    public static <T> T getObjectWithArgs(int id, Object first, Object second) {
        return null;
    }

    /**
     * Does nothing with target; run(int) likewise ignores its id.
     */
    public static void runWith(Object target) {}

    public static int getIntWithFourArgs(int id, Object first, Object second, Object third, Object fourth) {
        return 0;
    }

    public static int getIntFrom(Object source) {
        return 0;
    }

    public static <T> T getObjectWithLong(int id, long value, Object arg) {
        return null;
    }

    public static int getIntWithLongs(int id, long first, long second, Object arg) {
        return 0;
    }

    public static <T> T getObject(int id) {
        return null;
    }

    public static <T> T getObjectWithFourArgs(int id, Object first, Object second, Object third, Object fourth) {
        return null;
    }

    public static int getInt(int id) {
        return 0;
    }

    public static void run(int id) {}

    public static <T> T getObjectWithLongs(int id, long first, long second, Object arg) {
        return null;
    }

    public static <T> T getObjectFrom(Object source) {
        return null;
    }

    public static int getIntWithArgs(int id, Object first, Object second) {
        return 0;
    }

    public static int getIntWithLong(int id, long value, Object arg) {
        return 0;
    }
}
