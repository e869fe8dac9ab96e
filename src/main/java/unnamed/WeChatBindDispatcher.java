/*
 * Routes WeChat authorization results to listener lists through one of two callbacks, chosen by an
 * integer type. For a success whose account is unbound, a callback first calls UserApi.loginBySms
 * and notifies listeners only afterwards, passing the original request. Any other result, or a
 * synthesized failure, is forwarded at once. dispatch clears the listener list after notifying, so
 * each listener gets one result; onResp forwards without clearing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.net.YGServerError;

import java.util.List;

public class WeChatBindDispatcher {

    private final WeChatCallback primaryCallback;
    private final WeChatCallback secondaryCallback;

    /**
     * The first list goes to the login variant and the second to the plain one, and callback3
     * becomes the login variant's extra listener. The lists are stored as given, so clearing them
     * in dispatch empties the caller's lists too.
     */
    public WeChatBindDispatcher(List<WeChatCallback> callbacks1, List<WeChatCallback> callbacks2, WeChatCallback callback3) {
        primaryCallback = new BindCallback(callbacks2);
        secondaryCallback = new BindWithLoginCallback(callback3, callbacks1);
    }

    /**
     * Type 1, or any unknown type, gives the plain BindCallback; only type 2 gives the login
     * variant.
     */
    public WeChatCallback selectCallback(int type) {
        if (type == 1) {
            return primaryCallback;
        }
        if (type == 2) {
            return secondaryCallback;
        }
        return primaryCallback;
    }

    /**
     * Same flow as BindCallback, plus one loginCallback that is notified before the list. Unlike
     * the list, it is not removed after dispatch, so it receives every result.
     */
    public static final class BindWithLoginCallback implements WeChatCallback {
        private final List<WeChatCallback> callbacks;
        private WeChatCallback loginCallback;

        public BindWithLoginCallback(WeChatCallback loginCallback, List<WeChatCallback> callbacks) {
            this.callbacks = callbacks;
            this.loginCallback = loginCallback;
        }

        /**
         * Forwards the original request rather than the loaded user info, which is only logged.
         */
        private void onUserInfoLoaded(SmsLoginRequest origin, UserInfo response) {
            DebugLog.printInfoQuiet(null, "bindWeChatInfoToAccount " + response);
            dispatch(origin);
        }

        private void dispatch(SmsLoginRequest wrapRequest) {
            if (loginCallback != null) {
                loginCallback.onResult(wrapRequest);
            }
            for (WeChatCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResult(wrapRequest);
                }
            }
            // Clearing makes the list one-shot: a later result reaches only listeners added after
            // this point.
            callbacks.clear();
        }

        private void onBindError(VolleyError error) {
            SmsLoginRequest wrapRequest = new SmsLoginRequest();
            // A server error keeps its own error code and any other Volley error becomes code -1;
            // in both cases the message comes from the error.
            if (error instanceof YGServerError) {
                YGServerError yao = (YGServerError) error;
                wrapRequest.setCode(yao.getErrorCode());
            } else {
                wrapRequest.setCode(-1);
            }
            wrapRequest.setMessage(error.getMessage());
            dispatch(wrapRequest);
        }

        @Override
        public void onResult(SmsLoginRequest request) {
            if (request != null && request.isSuccess()) {
                // An unbound success notifies no one until the asynchronous loginBySms call
                // answers, through either its success or its error lambda.
                if (!request.isBound()) {
                    final SmsLoginRequest origin = request;
                    UserApi user = ServiceLocator.getService(UserApi.class);
                    user.loginBySms(request, loginResponse -> onUserInfoLoaded(origin, loginResponse), error -> onBindError(error));
                } else {
                    dispatch(request);
                }
            } else {
                // A null result becomes code -1 with the message "unknown", so listeners never
                // receive null; a non-null failure is passed on unchanged.
                if (request == null) {
                    request = new SmsLoginRequest();
                    request.setCode(-1);
                    request.setMessage("unknown");
                }

                dispatch(request);
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            if (loginCallback != null) {
                loginCallback.onResp(baseResp);
            }
            for (WeChatCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(baseResp);
                }
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }
    }

    public static final class BindCallback implements WeChatCallback {
        private final List<WeChatCallback> callbacks;

        public BindCallback(List<WeChatCallback> callbacks) {
            this.callbacks = callbacks;
        }

        private void onUserInfoLoaded(SmsLoginRequest origin, UserInfo response) {
            DebugLog.printInfoQuiet(null, "bindWeChatInfoToAccount " + response);
            dispatch(origin);
        }

        private void dispatch(SmsLoginRequest wrapRequest) {
            for (WeChatCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResult(wrapRequest);
                }
            }
            callbacks.clear();
        }

        private void onBindError(VolleyError error) {
            SmsLoginRequest wrapRequest = new SmsLoginRequest();
            if (error instanceof YGServerError) {
                YGServerError yao = (YGServerError) error;
                wrapRequest.setCode(yao.getErrorCode());
            } else {
                wrapRequest.setCode(-1);
            }
            wrapRequest.setMessage(error.getMessage());
            dispatch(wrapRequest);
        }

        @Override
        public void onResult(SmsLoginRequest request) {
            if (request != null && request.isSuccess()) {
                if (!request.isBound()) {
                    final SmsLoginRequest origin = request;
                    UserApi user = ServiceLocator.getService(UserApi.class);
                    user.loginBySms(request, loginResponse -> onUserInfoLoaded(origin, loginResponse), error -> onBindError(error));
                } else {
                    dispatch(request);
                }
            } else {
                if (request == null) {
                    request = new SmsLoginRequest();
                    request.setCode(-1);
                    request.setMessage("unknown");
                }

                dispatch(request);
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            for (WeChatCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(baseResp);
                }
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }
    }
}
