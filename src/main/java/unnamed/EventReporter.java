/*
 * Single-method sink that reports a named event with a JSON payload for a given Context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface EventReporter {
    void report(Context context, String eventName, JSONObject jsonObject);
}
