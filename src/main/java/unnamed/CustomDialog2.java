/*
 * A Dialog that can inflate its own layout and also drive a separate progress dialog, built lazily
 * by createDialog on the owning Activity. onStart and onStop toggle a stopped flag, and showDialog
 * does nothing while it is set, so the progress dialog is not raised once this one is no longer
 * visible. show and dismiss catch their exceptions and only log them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class CustomDialog2 extends Dialog {

    private static final String TAG = "CustomDialog";

    public Dialog dialog;

    public Activity ownerActivity;

    public View contentView;

    private int layoutRes;

    private boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    public CustomDialog2(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public CustomDialog2(Context context, int layoutRes) {
        this(context, R.style.SSdkCustomDialog, layoutRes);
    }

    public CustomDialog2(Context context, int theme, int layoutRes) {
        super(context, theme);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        ownerActivity = (Activity) context;
        this.layoutRes = layoutRes;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog createDialog() {
        return DialogFactory.createProgressDialog(ownerActivity);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public View getContentView() {
        return contentView;
    }

    public void showDialog() {
        if (stopped) {
            return;
        }
        // Created on first use and reused after; isDialogShowing keeps show from being called on
        // an already visible dialog.
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!isDialogShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero layout, as the one-argument constructor passes, skips inflation and leaves
        // contentView for setContentView.
        if (layoutRes > 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            setContentView(contentView);
        }
    }

    @Override
    public void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override /*界面不再可见时调用该方法*/
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Keeps contentView in step with any view set directly, so getContentView returns it.
        contentView = view;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            DebugLog.printDebug(TAG, e.getMessage());
        }
    }
}
