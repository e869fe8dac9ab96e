/*
 * Single entry point for third-party and phone login. Each login method resolves an Activity from
 * the given Context, falling back to the tracked top Activity, and returns without any callback
 * when neither exists. It then checks a permission and hands the Activity to WeixinAuthHelper or
 * PhoneLoginHelper. loginWithWeixin adapts an optional LoginCallback onto the task callback that
 * loginWithQq expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;

public class LoginManager implements LoginApi, PhoneLoginApi, LogoutApi {

    public static LoginManager getInstance() {
        // Delegates to the holder class, whose static field is created when the holder is first
        // loaded, giving lazy, thread-safe construction without locking.
        return LoginManager.InstanceHolder.getInstance();
    }

    private LoginManager() {
    }

    @Override
    public void loginWithQq(Context context, TaskCallback callback) {
        if (context == null) return;
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
        }
        if (activity == null) return;
        // A failed permission check reports through callback.onError. This differs from a missing
        // Context or Activity, which return silently.
        if (!AppHelper.hasPermission(activity)) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        WeixinAuthHelper.fetchWeixinUserInfo(activity, callback);
    }

    @Override
    public void loginWithWeixin(String qqStrCode, Context context, @Nullable LoginCallback loginCallback) {
        // Without permission this returns before onStart, so loginCallback receives no call at
        // all.
        if (!AppHelper.hasPermission(context)) {
            return;
        }
        // Error and cancel both map to loginCallback.onError(); completion is left entirely to the
        // LoginTaskCallback base.
        LoginTaskCallback callback = new LoginTaskCallback() {
            @Override
            public void onComplete(OrderParams result) {
                super.onComplete(result);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (loginCallback != null) {
                    loginCallback.onError();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (loginCallback != null) {
                    loginCallback.onError();
                }
            }
        };
        if (loginCallback != null) {
            // onStart fires before the flow begins, so the caller sees it even if loginWithQq
            // later returns early for lack of an Activity.
            loginCallback.onStart(LoginCallback.LOGIN_STYLE.WEIXIN);
        }
        loginWithQq(context, callback);
    }

    @Override
    public void loginWithPhone(Context context, PhoneLoginCallback callback) {
        if (context == null) return;
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
        }
        if (activity == null) return;
        // Phone login checks the popup permission rather than the one checked in loginWithQq.
        if (!AppHelper.isPopupPermissionGranted()) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        PhoneLoginHelper.login(activity, callback);
    }

    @Override
    public void loginWithCallback(Context context, TaskCallback callback) {
        if (context == null) return;
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
        }
        if (activity == null) return;
        // There is no permission check on this path; the resolved Activity goes straight to
        // revokeWeixinAuth.
        WeixinAuthHelper.revokeWeixinAuth(activity, callback);
    }

    @Override
    public void logout(Context context, PhoneLoginCallback callback) {
    }

    public static class InstanceHolder {
        private static final LoginManager instance = new LoginManager();

        private InstanceHolder() {
        }

        public static LoginManager getInstance() {
            return instance;
        }
    }
}
