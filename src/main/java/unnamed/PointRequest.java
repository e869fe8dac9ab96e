/*
 * Sends one JSON request to the commerce account service through BaseAdRequest's request builder.
 * The JSON answer goes to the success callback and failures go to the error callback.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks the account service whether the user has points.
 */
public class PointRequest extends BaseAdRequest {
    /** The service's path for this question is not in the code: the request goes to the service root. */
    private static final String PATH = "";

    public PointRequest(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return ServiceNames.COMMERCE_ACCOUNT_SERVICE;
    }

    public void request(Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        // Each call builds and sends a new request carrying the given callbacks.
        newRequest().setUrl(buildUrl(PATH)).onSuccess(success).onError(error).build().send();
    }
}
