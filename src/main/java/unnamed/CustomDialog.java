/*
 * Dialog whose content view is inflated from a layout resource at construction, so callers can
 * look up and fill its views before show; onCreate then installs that view, and show and dismiss
 * swallow exceptions.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.basis.R;

public class CustomDialog extends Dialog {

    private int layoutRes;
    public View contentView;
    private boolean stopped;

    public CustomDialog(Activity context, int res) {
        // Uses the customDialog style from the library resources as the theme.
        this(context, R.style.customDialog, res);
    }

    public CustomDialog(Activity context, int theme, int resLayout) {
        super(context, theme);
        layoutRes = resLayout;
        // Inflated with a null parent, so layout params on the root of the layout are not applied
        // at this point.
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    @Override
    public void dismiss() {
        // Any exception from dismiss is dropped, so a failing dismiss never reaches the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onStop() {
        // Set on the first stop and never cleared in this class, so it stays true even if the
        // dialog is shown again.
        stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // A failure to show is logged only in debug mode and is otherwise silent.
            if (DebugConfig.isDebug()) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}
