/*
 * Shows a short toast for an error and reports whether that error was a Volley network error. Both
 * wrappers funnel into showErrorToastWithMessage, which picks a message by the Volley error's
 * subtype or else takes the caller's text. It falls back to a default when the message is blank,
 * and shows the toast at once on the main thread or hands it off from any other thread.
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
import com.syvetor.basis.net.CommonServerError;

public class ErrorToast {

    /**
     * An object that isn't an Exception, null included, counts as no exception, so the default
     * text is shown and false is returned.
     */
    public static boolean showErrorToastForObject(Context context, Object obj) {
        Exception exception = null;
        if (obj != null && obj instanceof Exception) {
            exception = (Exception) obj;
        }
        return showErrorToastWithMessage(context, exception, null);
    }

    public static boolean showErrorToast(Context context, Exception exception) {
        return showErrorToastWithMessage(context, exception, null);
    }

    /**
     * Returns true only for a VolleyError, whether or not the toast later appears; a null context
     * shows nothing and returns false.
     */
    public static boolean showErrorToastWithMessage(final Context context, Exception exception, String errorMessage) {
        boolean retValue = false;
        if (context == null) {
            return retValue;
        }
        final String t_errorMessage;
        if (exception != null && exception instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) exception;
            // A CommonServerError supplies its own getMessage text. Every other Volley subtype,
            // including unknown ones in the last branch, gets a fixed text, and the caller's
            // errorMessage is ignored on this path.
            if (volleyError instanceof CommonServerError) {
                CommonServerError starbabaServerError = (CommonServerError) volleyError;
                errorMessage = starbabaServerError.getMessage();
            } else if (volleyError instanceof TimeoutError) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (volleyError instanceof ServerError) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (volleyError instanceof ParseError) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (volleyError instanceof NetworkError) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (volleyError instanceof AuthFailureError) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A server error whose message is null or only whitespace falls back to the default
            // text.
            if (errorMessage == null || TextUtils.isEmpty(errorMessage.trim())) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            t_errorMessage = errorMessage;
            retValue = true;
        } else {
            // Outside the Volley path the caller's text is kept, but null or "  " becomes the
            // default text.
            if (errorMessage == null || TextUtils.isEmpty(errorMessage.trim())) {
                errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            t_errorMessage = errorMessage;
        }

        // Off the main thread the toast is given to AdTaskRunner.post instead of being shown
        // directly; t_errorMessage is final so the Runnable can capture it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ActivityLauncher.makeText(context, t_errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ActivityLauncher.makeText(context, t_errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return retValue;
    }

}
