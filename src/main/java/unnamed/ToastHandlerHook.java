/*
 * Uses reflection to replace the handler inside a Toast's inner object with a HandlerWrapper
 * around the original handler. Messages for that toast then pass through the wrapper. The fields
 * are looked up once in the static block. If that lookup fails, the fields stay null, and
 * hookToast's resulting exception is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHandlerHook extends Toast {
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {

        }
    }


    public ToastHandlerHook(Context context) {
        super(context);
    }

    public static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            Handler handler = new HandlerWrapper(originHandler);
            // Only the inner object of the toast that was passed in is changed; other toasts keep
            // their own handlers.
            handlerField.set(tn, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
