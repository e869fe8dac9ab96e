/*
 * Sends a JSON request through a BaseAdRequest builder and reports the outcome to a DataConsumer
 * as a RequestResult. paramCaller fills the body, and a successful response is parsed with Gson
 * into cls and marked successful. A YGServerError becomes a new cls instance carrying the error
 * code with success false, still wrapped as RequestResult.success. Other errors, and parse
 * failures, yield RequestResult.failure().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yao.guang.base.net.BaseModel;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class JsonRequestHelper {

    public static <T extends BaseModel> void requestJson(BaseAdRequest apiManager, Object tag, int method, String url,
                                                         Class<T> cls,
                                                         @Nullable DataConsumer<JSONObject> paramCaller,
                                                         @NonNull DataConsumer<RequestResult<T>> caller) {
        apiManager.newRequest().setUrl(apiManager.buildUrl(url))
                .setParams(JsonRequestHelper.buildParams(paramCaller))
                .onSuccess(new Callbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            // If the JSON does not fit cls, Gson throws and the catch below
                            // reports failure.
                            final T bean = gson.fromJson(response.toString(), cls);
                            bean.setSuccess(true);
                            caller.accept(RequestResult.success(cls.cast(bean)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            caller.accept(RequestResult.failure());
                        }
                    }
                })
                .onError(new Callbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Server errors give the caller a bean rather than a failure. For example,
                        // error code 1001 arrives as a bean with code 1001 and success false,
                        // which callers can tell apart from a network error.
                        if (volleyError instanceof YGServerError) {
                            try {
                                YGServerError serverError = (YGServerError) volleyError;
                                // Needs an accessible no-arg constructor on cls; if instantiation
                                // fails, control falls through to failure.
                                T bean = cls.newInstance();
                                bean.setCode(serverError.getErrorCode());
                                bean.setSuccess(false);
                                caller.accept(RequestResult.success(cls.cast(bean)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        caller.accept(RequestResult.failure());
                    }
                })
                .setMethod(method)
                .build()
                .send();

    }

    public static <T> void requestData(Object tag, String url,
                                       Class<T> cls,
                                       DataConsumer<JSONObject> paramCaller,
                                       DataConsumer<RequestResult<T>> caller) {


    }

    /**
     * Always returns a JSONObject, empty when paramCaller is null. If paramCaller throws, the
     * error is printed and whatever it had filled in is still sent.
     */
    private static JSONObject buildParams(@Nullable DataConsumer<JSONObject> paramCaller) {
        JSONObject map = new JSONObject();
        if (paramCaller == null) {
            return map;
        }
        try {
            paramCaller.accept(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
