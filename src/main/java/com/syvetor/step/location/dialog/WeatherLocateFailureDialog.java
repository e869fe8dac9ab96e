/*
 * Shows a dialog after a failed location attempt, with a single retry button and no other way to
 * close it. init() looks up the views and wires the retry click, which calls
 * LocateFailureCallback.onRetry and then dismisses. It then fills the message, choosing between
 * two texts by whether the location provider is enabled when the dialog is built.
 * isLocServiceEnable is static and needs only a Context, so it can be called without a dialog.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.StringDecoder;

public class WeatherLocateFailureDialog extends AnimationDialog {
    private TextView contentTv;
    private TextView touchRetryTv;
    /**
     * Kept from the constructor so setContent can query the location service.
     */
    private Context mContext;

    private LocateFailureCallback locateFailureCallback;

    public WeatherLocateFailureDialog(@NonNull Context context, LocateFailureCallback callback) {
        super(context);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.locateFailureCallback = callback;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.weather_locate_failure_dialog;
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        contentTv = findViewById(R.id.content_tv);
        touchRetryTv = findViewById(R.id.touch_retry_tv);
        if (touchRetryTv != null) {
            touchRetryTv.setOnClickListener(view -> {
                // Reads the callback through its getter; a null callback is skipped, but the
                // dialog still closes.
                if (getLocateFailureCallback() != null) {
                    getLocateFailureCallback().onRetry();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        setContent();
    }

    public static boolean isLocServiceEnable(Context context) {
        // Looks up the LocationManager system service and asks whether the named provider is
        // enabled; nothing is cached, so each call checks again.
        LocationManager lm = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean providerEnabled = lm.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (providerEnabled) {
            return true;
        }
        return false;
    }

    private void setContent() {
        // Checked only once, at init, so the message does not change if the setting changes while
        // the dialog is open.
        boolean locationEnabled = isLocServiceEnable(mContext);
        if (locationEnabled) {
            contentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            contentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public LocateFailureCallback getLocateFailureCallback() {
        return locateFailureCallback;
    }

    public interface LocateFailureCallback {
        void onRetry();
    }
}
