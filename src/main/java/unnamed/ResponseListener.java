/*
 * Callback that takes the JSON object of a response.
 */
package unnamed;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject jsonObject);
}
