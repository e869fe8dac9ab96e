/*
 * Holds a JSON array as an ordered ArrayList and serializes it through JSONStringer, offering
 * get/opt style accessors. get and the getX methods throw JSONException for a missing, null or
 * unconvertible element, while opt and the optX methods return a default; JsonConverter does each
 * type conversion. Nested containers are recognized only as OrderedJsonArray and JsonWrapper
 * instances.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONTokener;

public class OrderedJsonArray {
    /**
     * May hold Java null from setValue's padding; get rejects such entries and isNull reports them
     * as null.
     */
    private final List<Object> values;

    public OrderedJsonArray() {
        values = new ArrayList<Object>();
    }

    /**
     * Each getX reads through get, so out-of-range and null entries fail there first. A value
     * JsonConverter cannot convert gives null and becomes a mismatch exception naming the index.
     */
    public double getDouble(int index) throws JSONException {
        Object o = get(index);
        Double result = JsonConverter.toDouble(o);
        if (result == null)
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        return result;
    }

    public int getInt(int index) throws JSONException {
        Object o = get(index);
        Integer result = JsonConverter.toInteger(o);
        if (result == null)
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        return result;
    }

    public boolean getBoolean(int index) throws JSONException {
        Object o = get(index);
        Boolean result = JsonConverter.toBoolean(o);
        if (result == null)
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        return result;
    }

    public long getLong(int index) throws JSONException {
        Object o = get(index);
        Long result = JsonConverter.toLong(o);
        if (result == null)
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        return result;
    }

    public String getString(int index) throws JSONException {
        Object o = get(index);
        String result = JsonConverter.toStringValue(o);
        if (result == null)
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        return result;
    }

    /**
     * Containers get no conversion: only an element that already is an OrderedJsonArray is
     * returned, so a nested List or a JSON string fails.
     */
    public OrderedJsonArray getJsonArray(int index) throws JSONException {
        Object o = get(index);
        if (o instanceof OrderedJsonArray t) {
            return t;
        } else {
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public JsonWrapper getJsonObject(int index) throws JSONException {
        Object o = get(index);
        if (o instanceof JsonWrapper t) {
            return t;
        } else {
            throw JsonConverter.mismatchException(index, o,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Out-of-range indexes count as null as well, since opt returns null for them.
     */
    public boolean isNull(int index) {
        Object o = opt(index);
        return o == null || o == JsonWrapper.NULL;
    }

    /**
     * The defaults are NaN for double, 0 for int and long, false for boolean and "" for String; an
     * element that is present but not convertible also gets the default.
     */
    public double optDouble(int index) {
        return optDoubleOr(index, Double.NaN);
    }

    public double optDoubleOr(int index, double defaultValue) {
        Double result = JsonConverter.toDouble(opt(index));
        return result != null ? result : defaultValue;
    }

    public int optInt(int index) {
        return optIntOr(index, 0);
    }

    public int optIntOr(int index, int defaultValue) {
        Integer result = JsonConverter.toInteger(opt(index));
        return result != null ? result : defaultValue;
    }

    public boolean optBoolean(int index) {
        return optBooleanOr(index, false);
    }

    public boolean optBooleanOr(int index, boolean defaultValue) {
        Boolean result = JsonConverter.toBoolean(opt(index));
        return result != null ? result : defaultValue;
    }

    public long optLongValue(int index) {
        return optLong(index, 0L);
    }

    public long optLong(int index, long defaultValue) {
        Long result = JsonConverter.toLong(opt(index));
        return result != null ? result : defaultValue;
    }

    public String optString(int index) {
        return optStringOr(index, "");
    }

    public String optStringOr(int index, String defaultValue) {
        String result = JsonConverter.toStringValue(opt(index));
        return result != null ? result : defaultValue;
    }

    public OrderedJsonArray optJsonArray(int index) {
        Object o = opt(index);
        return o instanceof OrderedJsonArray t ? t : null;
    }

    public JsonWrapper optJsonObject(int index) {
        Object o = opt(index);
        return o instanceof JsonWrapper t ? t : null;
    }

    /**
     * Of the primitive put overloads, only the double one goes through checkDouble and can throw.
     */
    public OrderedJsonArray put(boolean value) {
        values.add(Boolean.valueOf(value));
        return this;
    }

    public OrderedJsonArray put(double value) throws JSONException {
        values.add(Double.valueOf(JsonConverter.checkDouble(value)));
        return this;
    }

    public OrderedJsonArray put(int value) {
        values.add(Integer.valueOf(value));
        return this;
    }

    public OrderedJsonArray put(long value) {
        values.add(Long.valueOf(value));
        return this;
    }

    public OrderedJsonArray set(int index, boolean value) throws JSONException {
        return setValue(index, Boolean.valueOf(value));
    }

    public OrderedJsonArray set(int index, double value) throws JSONException {
        return setValue(index, Double.valueOf(value));
    }

    public OrderedJsonArray set(int index, int value) throws JSONException {
        return setValue(index, Integer.valueOf(value));
    }

    public OrderedJsonArray set(int index, long value) throws JSONException {
        return setValue(index, Long.valueOf(value));
    }

    /**
     * Numbers pass checkDouble first, then the list is padded with null up to index. E.g. with two
     * elements, setValue(4, x) appends nulls at 2, 3 and 4 and stores x at 4, giving length 5; a
     * negative index skips the loop and values.set throws IndexOutOfBoundsException.
     */
    public OrderedJsonArray setValue(int index, Object value) throws JSONException {
        if (value instanceof Number) {
            JsonConverter.checkDouble(((Number) value).doubleValue());
        }
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    public void addChecked(Object value) throws JSONException {
        if (value instanceof Number) {
            JsonConverter.checkDouble(((Number) value).doubleValue());
        }
        put(value);
    }

    /**
     * Appends as given, with no number check, unlike addChecked.
     */
    public OrderedJsonArray put(Object value) {
        values.add(value);
        return this;
    }

    /**
     * Never throws; any index outside 0 to length-1 gives null.
     */
    public Object opt(int index) {
        return (index < 0 || index >= values.size()) ? null : values.get(index);
    }

    public int length() {
        return values.size();
    }

    /**
     * Pairs names.opt(i) as key with element i up to the shorter length, dropping extra names or
     * values. If either array is empty the result is null, not an empty object.
     */
    public JsonWrapper toJsonObject(OrderedJsonArray names) throws JSONException {
        JsonWrapper result = new JsonWrapper();
        int length = Math.min(names.length(), values.size());
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JsonConverter.toStringValue(names.opt(i));
            result.put(name, opt(i));
        }
        return result;
    }

    public Object get(int index) throws JSONException {
        try {
            Object result = values.get(index);
            if (result == null) {
                throw new JSONException(StringDecoder.decode(new byte[] {}, new byte[] {}) + index + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return result;
        } catch (IndexOutOfBoundsException e) {
            throw new JSONException(StringDecoder.decode(new byte[] {}, new byte[] {}) + index + StringDecoder.decode(new byte[] {}, new byte[] {}) + values.size() + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Out-of-range indexes return null and change nothing; otherwise later elements shift down by
     * one.
     */
    public Object remove(int index) {
        return (index < 0 || index >= values.size()) ? null : values.remove(index);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash follow the backing list, so element order matters.
        return (o instanceof OrderedJsonArray) && ((OrderedJsonArray) o).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Serialization errors yield null here, while toJsonString throws them.
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJsonString(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    public void writeTo(JSONStringer out) throws JSONException {
        out.array();
        for (Object value : values) {
            out.value(value);
        }
        out.endArray();
    }

    public String join(String separator) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        // The NULL scope keeps brackets out, and the separator is written between serialized
        // values, e.g. 1 and 2 joined by "," give 1,2.
        stringer.open(JSONStringer.Scope.NULL, "");
        int size = values.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                stringer.out.append(separator);
            }
            stringer.value(values.get(i));
        }
        JSONStringer.Scope nonempty = JSONStringer.Scope.NULL;
        stringer.close(nonempty, nonempty, "");
        return stringer.out.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public OrderedJsonArray(Collection copyFrom) {
        this();
        if (copyFrom == null) {
            return;
        }
        for (Object element : copyFrom) {
            put(JsonWrapper.wrap(element));
        }
    }

    /**
     * Only the next value of the tokener is read and must be an array, otherwise it throws. The
     * parsed array's list becomes this one's backing list.
     */
    public OrderedJsonArray(JSONTokener readFrom) throws JSONException {
        Object object = JsonWrapper.wrap(readFrom.nextValue());
        if (object instanceof OrderedJsonArray) {
            this.values = ((OrderedJsonArray) object).values;
        } else {
            throw JsonConverter.typeMismatchException(object,
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public OrderedJsonArray(String json) throws JSONException {
        this(new JSONTokener(json));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public OrderedJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException(StringDecoder.decode(new byte[] {}, new byte[] {}) + String.valueOf(array.getClass()));
        }
        int length = Array.getLength(array);
        this.values = new ArrayList<Object>(length);
        for (int i = 0; i < length; i++) {
            put(JsonWrapper.wrap(Array.get(array, i)));
        }
    }
}
