/*
 * Coerces loosely typed JSON values to Integer, Long, Double, Boolean or String, returning null
 * instead of throwing when a value cannot be converted. It also builds JSONException messages for
 * type mismatches and non-finite numbers. Numeric strings are parsed as a double before narrowing,
 * so integer results truncate toward zero.
 */
package unnamed;

import org.json.JSONException;

public class JsonConverter {

    /**
     * "3.9" gives 3 and "-2.5" gives -2. "NaN" parses and then casts to 0, and values beyond int
     * range clamp to Integer.MAX_VALUE or MIN_VALUE. Other Number types narrow through intValue.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                double d = Double.parseDouble((String) value);
                return (int) d;
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }



    /**
     * Strings such as "NaN" or "Infinity" parse to non-finite values and are returned as they are;
     * rejecting them is left to checkDouble.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Always throws and never returns; the JSONException return type only lets a call stand inside
     * a throw statement. A null value gets its own message, with no class name in it.
     */
    public static JSONException typeMismatchException(Object value, String valueType) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + value.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + valueType);
    }

    /**
     * Rejects NaN and both infinities; any finite value, zero and negative zero included, passes
     * through unchanged.
     */
    public static double checkDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + d);
        }
        return d;
    }



    /**
     * Strings pass through a double, so digits beyond its precision are lost: "9007199254740993"
     * becomes 9007199254740992. A value that is already a Long is returned exactly.
     */
    public static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                double d = Double.parseDouble((String) value);
                return (long) d;
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Like typeMismatchException, this always throws. valueAt appears in both messages, while the
     * class name and type appear only when value is non-null.
     */
    public static JSONException mismatchException(Object valueAt, Object value, String type) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + valueAt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + valueAt + StringDecoder.decode(new byte[]{}, new byte[]{}) + value.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
    }
    /**
     * Only a Boolean, or a String equal (ignoring case) to one of two fixed words, converts.
     * Numbers such as 1 and any other string give null.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(stringValue)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Non-String values go through String.valueOf, so 42 becomes "42"; null stays null rather than
     * becoming the text "null".
     */
    public static String toStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        } else {
            return null;
        }
    }
}
