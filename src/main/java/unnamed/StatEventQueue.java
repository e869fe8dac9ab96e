package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stat events and hands them to the sink in batches: when the batch is full and on flush.
 */
public class StatEventQueue {
    private static final int BATCH_SIZE = 20;
    private static final String KEY_EVENTS = "events";
    private static final String KEY_EVENT = "event";
    private static final String KEY_PROPERTIES = "properties";
    private static final String KEY_TIME = "time";

    private final StatEventSink sink;
    private final List<JSONObject> events = new ArrayList<>();

    public StatEventQueue(StatEventSink sink) {
        this.sink = sink;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put(KEY_EVENT, eventName);
            event.put(KEY_PROPERTIES, properties == null ? new JSONObject() : properties);
            event.put(KEY_TIME, System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        synchronized (events) {
            events.add(event);
            // a full batch is flushed under the same lock, so no other event joins it
            if (events.size() >= BATCH_SIZE) {
                flush();
            }
        }
    }

    public void flush() {
        List<JSONObject> batch;
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(events);
            events.clear();
        }
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_EVENTS, new JSONArray(batch));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sink.upload(data);
    }

    // The server's answer to an uploaded batch (the request's response listener): the batch is done
    public void handleResponse(JSONObject response) {
        DebugLog.printDebug("StatEventQueue", "batch uploaded: " + response);
    }
}
