/*
 * Sends two account requests through the request builder inherited from BaseAdRequest. Each one
 * turns a fixed API path into a full URL with buildUrl and sends it with the caller's callbacks.
 * getServiceName reports the service these requests belong to.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AccountNetController extends BaseAdRequest {
    private final String controllerName;

    public AccountNetController(Context context) {
        super(context);
        controllerName = "AccountNetController";
    }

    public void restoreAccount(Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        String url = buildUrl("/api/account/restoreAccount");
        newRequest().setUrl(url).onSuccess(success).onError(error).setMethod(1).build().send();
    }

    public void checkAccountStatus(Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        String url = buildUrl("/api/account/checkStatus");
        newRequest().setUrl(url).onSuccess(success).onError(error).setMethod(0).build().send();
    }

    @Override
    public String getServiceName() {
        return "commerce_common_service";
    }
}
