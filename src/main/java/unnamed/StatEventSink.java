/*
 * Receives one batch as a JSON object with its events under events.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Uploads one batch of stat events.
 */
public interface StatEventSink {
    void upload(JSONObject data);
}
