/*
 * Filter predicate over one event's name and properties JSON.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Decides about one event: true when it is to be filtered out.
 */
public interface JsonHandler {
    boolean handleResponse(String eventName, JSONObject properties);
}
