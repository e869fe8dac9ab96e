/*
 * Lazily created singleton that sends JSON requests through one shared AdRequester built from the
 * application context. postConfig posts and ignores both the response and any error, while
 * fetchJson and submitJson swap null callbacks for no-op lambdas before delegating, so AdRequester
 * always receives non-null listeners.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AdConfigRequester {
    private static volatile AdConfigRequester instance;
    private AdRequester requester = new AdRequester(AppHelper.getApplication());

    private AdConfigRequester() {
    }

    public static AdConfigRequester getInstance() {
        if (instance == null) {
            synchronized (AdConfigRequester.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance; volatile makes the published
                // instance visible.
                if (instance == null) {
                    instance = new AdConfigRequester();
                }
            }
        }
        return instance;
    }

    public void postConfig(String url, JSONObject body) {
        requester.post(url, body, new Callbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject resp) {
            }
        }, new Callbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public void fetchJson(JSONObject body, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        // Callers may pass null for a result they do not care about.
        if (success == null) {
            success = data -> {
            };
        }
        if (error == null) {
            error = volleyError -> {
            };
        }
        requester.fetch(body, success, error);
    }

    public void submitJson(JSONObject body, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        if (success == null) {
            success = data -> {
            };
        }
        if (error == null) {
            error = volleyError -> {
            };
        }
        requester.submit(body, success, error);
    }
}
