/*
 * Shows a short toast for a failed request and reports whether the failure was a Volley error.
 * showErrorObject and showError both lead into showErrorWithMessage, which picks a message by
 * error type and falls back to a generic network-error string when that text is blank. The toast
 * is shown directly on the main thread and is posted there from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.base.R;
import com.yao.guang.base.net.YGServerError;

public class NetworkErrorToast {
    /**
     * 显示错误
     * @param obj 任意对象, 仅 Exception 会被当作错误
     * @return true 表示是 VolleyError 网络错误, 否则 false
     */
    public static boolean showErrorObject(Context context, Object obj) {
        // Null and non-exception objects go on as a null error, which still toasts the generic
        // message but returns false.
        Exception volleyError = null;
        if(obj != null) {
            if(obj instanceof Exception) {
                volleyError = (Exception)obj;
            }
        }

        return showErrorWithMessage(context, volleyError, null);
    }

    /**
     * 显示错误吐司
     * @param volleyError 错误对象
     * @return 如果是VolleyError等网络错误对象, 返回true.
     */
    public static boolean showError(Context context, Exception volleyError) {
        return showErrorWithMessage(context, volleyError, null);
    }


    /**
     * 显示错误吐司
     * @param volleyError 错误对象
     * @param defErrMess  默认的错误提示文本
     * @return 如果是VolleyError等网络错误对象, 返回true.
     */
    public static boolean showErrorWithMessage(final Context context, Exception volleyError, final String defErrMess) {
        String toastMess = defErrMess;
        boolean isError = false;

        // Without a context no string can be loaded and no toast shown, so the method returns at
        // once.
        if(context == null) {
            return false;
        }

        if(volleyError != null && volleyError instanceof VolleyError) {
            isError = true;

            // YGServerError is tested first, so its own message is shown in place of the fixed
            // strings below, even when that message is blank and later falls back.
            if(volleyError instanceof YGServerError) {
                toastMess = volleyError.getMessage();
            } else if(volleyError instanceof TimeoutError) {
                toastMess = context.getString(R.string.yg_sdk_network_error_timeout_tips);
            } else if(volleyError instanceof ServerError) {
                toastMess = context.getString(R.string.yg_sdk_network_error_server_error_tips);
            } else if(volleyError instanceof ParseError) {
                toastMess = context.getString(R.string.yg_sdk_network_error_parse_error_tips);
            } else if(volleyError instanceof NetworkError) {
                // Network, auth and any other Volley errors all share the generic network-error
                // string.
                toastMess = context.getString(R.string.yg_sdk_net_work_error);
            } else if(volleyError instanceof AuthFailureError) {
                toastMess = context.getString(R.string.yg_sdk_net_work_error);
            } else {
                toastMess = context.getString(R.string.yg_sdk_net_work_error);
            }
        }

        // Covers a non-Volley error without default text, and a server message that is null or
        // only spaces.
        if(toastMess == null || TextUtils.isEmpty(toastMess.trim())) {
            toastMess = context.getString(R.string.yg_sdk_net_work_error);
        }

        // Toasts are shown from the main looper; other threads post the work through
        // MainThreadRunner with a final copy of the message.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ToastMaker.makeText(context, toastMess, Toast.LENGTH_SHORT).show();
        } else {
            final String finalToastMess = toastMess;
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(context != null) {
                        ToastMaker.makeText(context, finalToastMess, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // True only when the error was a VolleyError, whatever text was shown.
        return isError;
    }

}
