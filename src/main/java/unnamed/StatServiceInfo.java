/*
 * track adds one named event with JSON properties; flush sends whatever is held.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A stat service: takes events and sends what it holds.
 */
public interface StatServiceInfo {
    void track(String eventName, JSONObject properties);

    void flush();
}
