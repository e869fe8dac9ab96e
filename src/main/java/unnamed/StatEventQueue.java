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
        List<JSONObject> batch = null;
        synchronized (events) {
            events.add(event);
            if (events.size() >= BATCH_SIZE) {
                batch = takeAll();
            }
        }
        if (batch != null) {
            upload(batch);
        }
    }

    public void flush() {
        List<JSONObject> batch;
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }
            batch = takeAll();
        }
        upload(batch);
    }

    // Called under the events lock, so a full batch is taken in the same step as its last event
    private List<JSONObject> takeAll() {
        List<JSONObject> batch = new ArrayList<>(events);
        events.clear();
        return batch;
    }

    private void upload(List<JSONObject> batch) {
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
