/*
 * Shows a dialog asking the user to grant location permission, with an open button and a cancel
 * button that report through OpenPermissionCallback. init() must look up the views before styling
 * them, because initTypeStyle dereferences permissionIv and contentTv directly; it then attaches
 * the listeners. The callback sits in a field that the setter can swap after construction. The
 * listeners read that field at click time, so a later swap takes effect.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.StringDecoder;

public class WeatherRequestPermissionDialog extends AnimationDialog {

    private TextView titleTv;
    private TextView contentTv;
    private TextView openTv;
    private TextView cancelTv;
    private ImageView permissionIv;
    private SpannableString titleSpannableStr;
    /**
     * Nullable, and each listener checks it before calling.
     */
    private OpenPermissionCallback openPermissionCallback;

    public WeatherRequestPermissionDialog(@NonNull Context context, OpenPermissionCallback callback) {
        // Neither back press nor an outside touch closes the dialog, so only the two buttons can.
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.openPermissionCallback = callback;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.weather_request_permission_dialog;
    }

    @Override
    public void init() {
        initView();
        initTypeStyle();
        initListener();
    }

    private void initListener() {
        if (openTv != null) {
            // Open dismisses first and then calls onOpen, the reverse of the cancel order below.
            openTv.setOnClickListener(view -> {
                dismiss();
                if (openPermissionCallback != null) {
                    openPermissionCallback.onOpen();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        if (cancelTv != null) {
            // Cancel calls onCancel while the dialog is still showing, then dismisses.
            cancelTv.setOnClickListener(view -> {
                if (openPermissionCallback != null) {
                    openPermissionCallback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    private void initTypeStyle() {
        permissionIv.setImageResource(R.drawable.weather_locate_icon);
        // The title string is always built, but it is only coloured and shown when titleTv exists.
        titleSpannableStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (titleTv != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Colours the title characters at indices 3 to 6, and SPAN_EXCLUSIVE_INCLUSIVE extends
            // the colour to text inserted at index 7.
            titleSpannableStr.setSpan(colorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleTv.setText(titleSpannableStr);
        }
    }

    private void initView() {
        openTv = findViewById(R.id.open_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        titleTv = findViewById(R.id.permission_title_tv);
        contentTv = findViewById(R.id.permission_content_tv);
        permissionIv = findViewById(R.id.permission_iv);
    }

    public OpenPermissionCallback getOpenPermissionCallback() {
        return openPermissionCallback;
    }

    public void setOpenPermissionCallback(OpenPermissionCallback callback) {
        this.openPermissionCallback = callback;
    }

    public interface OpenPermissionCallback {
        void onOpen();

        void onCancel();
    }
}
