/*
 * Shows, hides and checks the soft keyboard through an InputMethodManager, looked up from the
 * Context under the service name that StringDecoder.decode returns. hideKeyboardIfActive hides
 * only when isKeyboardActive reports true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void showKeyboard(Context context, View focusedView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flags 0 means no special show behaviour.
        imm.showSoftInput(focusedView, 0);
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns false when the lookup gives no manager.
        return imm != null && imm.isActive();
    }

    public static void hideKeyboard(Context context, View focusedView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The hide request is tied to focusedView's window token.
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static void hideKeyboardIfActive(Context context, View focusedView) {
        if (isKeyboardActive(context)) {
            hideKeyboard(context, focusedView);
        }
    }
}
