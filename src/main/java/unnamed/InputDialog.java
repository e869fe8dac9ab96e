/*
 * Dialog subclass holding a TextListener, a callback whose onResult receives one String result.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class InputDialog extends Dialog {

    private TextListener listener;

    public InputDialog(Context context, String extra) {
        super(context);
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    public interface TextListener {
        void onResult(String result);
    }
}
