/*
 * JSON object that keeps insertion order. wrap converts foreign values recursively into
 * JsonWrapper and OrderedJsonArray, put stores them in a LinkedHashMap, and toString writes them
 * in that order through writeTo and JSONStringer.
 */
package unnamed;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object that keeps its names in the order they were put, written by {@link JSONStringer}.
 */
public class JsonWrapper {

    /** The JSON null value. */
    public static final Object NULL = JSONObject.NULL;

    /**
     * Putting an existing name replaces its value but keeps its original position.
     */
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public JsonWrapper() {
    }

    /**
     * The value as this package holds it: org.json objects and arrays, collections, arrays and maps become
     * {@link JsonWrapper} and {@link OrderedJsonArray}; numbers, booleans, strings and null stay.
     */
    public static Object wrap(Object value) {
        if (value == null) {
            return NULL;
        }
        // Values already fit for JSON come back as they are; a Character stays a Character.
        if (value instanceof JsonWrapper || value instanceof OrderedJsonArray || value == NULL
                || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value;
        }
        try {
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                OrderedJsonArray result = new OrderedJsonArray();
                for (int i = 0; i < array.length(); i++) {
                    // Recursion converts nested values too, e.g. [1, {"a": 2}] becomes an
                    // OrderedJsonArray holding 1 and a JsonWrapper.
                    result.put(wrap(array.opt(i)));
                }
                return result;
            }
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                JsonWrapper result = new JsonWrapper();
                for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String name = it.next();
                    result.put(name, wrap(object.opt(name)));
                }
                return result;
            }
            if (value instanceof Collection) {
                return new OrderedJsonArray((Collection) value);
            }
            if (value.getClass().isArray()) {
                return new OrderedJsonArray(value);
            }
            if (value instanceof Map) {
                JsonWrapper result = new JsonWrapper();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys become names through String.valueOf, so a null key becomes "null", and
                    // keys 1 and "1" collide with the later value winning.
                    result.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
                return result;
            }
        } catch (JSONException ignored) {
            // Returns Java null here, not the NULL marker.
            return null;
        }
        // Any other object falls back to its toString text.
        return value.toString();
    }

    public JsonWrapper put(String name, Object value) throws JSONException {
        if (name == null) {
            throw new JSONException("Names must be non-null");
        }
        if (value == null) {
            // A null value deletes the name; to store a JSON null, put NULL.
            values.remove(name);
            return this;
        }
        // Every Number, ints and longs included, is checked as a double before it is stored.
        if (value instanceof Number) {
            JsonConverter.checkDouble(((Number) value).doubleValue());
        }
        values.put(name, value);
        return this;
    }

    public JsonWrapper putInt(String name, int value) throws JSONException {
        return put(name, value);
    }

    public JsonWrapper putObject(String name, JsonWrapper value) throws JSONException {
        return put(name, value);
    }

    public void writeTo(JSONStringer stringer) throws JSONException {
        stringer.object();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Values are written as stored, with no wrapping here, so each must be something
            // JSONStringer can write.
            stringer.key(entry.getKey()).value(entry.getValue());
        }
        stringer.endObject();
    }

    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            // Gives null rather than partial text when writing fails.
            return null;
        }
    }
}
