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
        getRequestBuilder().url(url).success(success).error(error).method(1).build().execute();
    }

    public void checkAccountStatus(Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        String url = buildUrl("/api/account/checkStatus");
        getRequestBuilder().url(url).success(success).error(error).method(0).build().execute();
    }

    @Override
    public String getServiceName() {
        return "commerce_common_service";
    }
}
