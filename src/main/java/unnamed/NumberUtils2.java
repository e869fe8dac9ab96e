/*
 * Static helpers for null-safe equality, quiet closing, digit counting, clamping, capped and
 * fixed-locale number formatting, and empty-text checks.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/**
 * 数字的操作类
 */
public class NumberUtils2 {

    public static boolean equalsSafe(Object a, Object b) {
        // Two nulls are equal, a null against a non-null is not, and a's equals decides otherwise.
        return (a == b) || (a != null && a.equals(b));
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored; an IOException on close is printed, not thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int countDigits(int num) {
        // Counts decimal digits via log10, truncated: 999 gives 2.9996 + 1 → 3 and 1000 gives 3 +
        // 1 → 4; zero and negatives give 0.
        return num <= 0 ? 0 : (int)(Math.log10((double)num) + 1);
    }

    public static int countDigits(long num) {
        return num <= 0 ? 0 : (int)(Math.log10((double)num) + 1);
    }

    public static int clampInt(int value, int min, int max) {
        // Example: clampInt(15, 0, 10) → 10 and clampInt(-3, 0, 10) → 0.
        return value < min ? min : (value > max ? max : value);
    }

    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static String formatCapped(int hintCount, int cap) {
        int digits = countDigits(hintCount);
        // Numbers with at most cap digits come back unchanged; zero and negatives count as 0
        // digits, so for any non-negative cap -5 stays "-5".
        if (digits <= cap) {
            return String.valueOf(hintCount);
        }

        StringBuilder value = new StringBuilder();
        // Otherwise the result is cap copies of one decoded string followed by another, so 1234
        // with cap 2 yields two copies plus the suffix.
        for (int i = 1; i <= cap; ++i) {
            value.append(StringDecoder.decode(new byte[]{},
                      new byte[]{}));
        }
        value.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        return value.toString();
    }

    public static String formatFloat(float value) {
        // Locale.CHINESE fixes the formatting locale, so the output does not follow the device's
        // locale settings.
        return String.format(Locale.CHINESE,
                StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String formatDouble(double value) {
        return String.format(Locale.CHINESE,
                StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static boolean isEmptyText(@Nullable CharSequence cs) {
        // Only null or zero length counts as empty; a string of spaces does not.
        return cs == null || cs.length() == 0;
    }
}
