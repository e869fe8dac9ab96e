/*
 * Shows a dialog that asks the user again for a location permission and reports the choice through
 * AgainPermissionCallback. init() looks up the views, then styles them, then attaches click
 * listeners, and the styling and listener steps use fields that the lookup fills, so that order
 * must hold. The needGlide flag is fixed at construction. It picks the open button's label,
 * decides whether an extra guide line is shown, and decides whether tapping open leaves the dialog
 * up.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.StringDecoder;

public class WeatherAgainPermissionDialog extends AnimationDialog {

    private TextView mCancelTv;
    private TextView mOpenTv;
    private TextView mTitleTv;
    private TextView mPermissionContentTv;
    private ImageView mPermissionIconIv;
    private TextView mPermissionReasonTv;
    private TextView mPermissionGlideTv;
    /**
     * Set once in the constructor and read by initView, initTypeStyle and the open click listener.
     */
    private final boolean needGlide;
    private SpannableString mTitleSpannableStr;
    /**
     * May be null, and each listener checks it before calling; setAgainPermissionCallback can
     * replace it after construction, and the listeners read the field at click time.
     */
    private AgainPermissionCallback mAgainPermissionCallback;

    public WeatherAgainPermissionDialog(@NonNull Context context, boolean needGlide, AgainPermissionCallback
            againPermissionCallback) {
        super(context);
        // Together with the next line, the dialog can only be closed through its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.needGlide = needGlide;
        mAgainPermissionCallback = againPermissionCallback;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.weather_again_permission_dialog;
    }

    @Override
    public void init() {
        initView();
        initTypeStyle();
        initListener();
    }

    private void initListener() {
        if (mOpenTv != null) {
            // Calls onOpen before any dismissal, so the callback runs while the dialog is still
            // showing.
            mOpenTv.setOnClickListener(view -> {
                if (mAgainPermissionCallback != null) {
                    mAgainPermissionCallback.onOpen();
                }
                // With the guide shown the dialog stays open after the click
                if (!needGlide) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        if (mCancelTv != null) {
            // Cancel notifies the callback first and then dismisses, whatever needGlide is.
            mCancelTv.setOnClickListener(view -> {
                if (mAgainPermissionCallback != null) {
                    mAgainPermissionCallback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    private void initTypeStyle() {
        mTitleSpannableStr = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mPermissionIconIv.setImageResource(R.drawable.weather_location_blue);
        mPermissionReasonTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mTitleTv != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Colours the title characters at indices 2 to 5, and SPAN_EXCLUSIVE_INCLUSIVE extends
            // the colour to text inserted at index 6.
            mTitleSpannableStr.setSpan(colorSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleTv.setText(mTitleSpannableStr);
        }
        // When the guide is not needed it is hidden with GONE rather than INVISIBLE, so it takes
        // no space in the layout.
        if (needGlide) {
            String glideDes = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The format string receives two arguments in order: first the app name from
            // resources, then glideDes.
            mPermissionGlideTv.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), mPermissionGlideTv.getResources().getString(R.string.app_name), glideDes));
            mPermissionGlideTv.setVisibility(View.VISIBLE);
        } else {
            mPermissionGlideTv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mOpenTv = findViewById(R.id.open_tv);
        mOpenTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mCancelTv = findViewById(R.id.cancel_tv);
        mCancelTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mTitleTv = findViewById(R.id.permission_title_tv);
        mTitleTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mPermissionContentTv = findViewById(R.id.permission_content_tv);
        mPermissionContentTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mPermissionIconIv = findViewById(R.id.permission_icon_iv);
        mPermissionReasonTv = findViewById(R.id.permission_reason_tv);
        mPermissionGlideTv = findViewById(R.id.permission_glide_tv);
        // Whichever branch runs replaces the open label set earlier in this method.
        if (needGlide) {
            mOpenTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            mOpenTv.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setAgainPermissionCallback(AgainPermissionCallback againPermissionCallback) {
        mAgainPermissionCallback = againPermissionCallback;
    }

    public interface AgainPermissionCallback {
        void onOpen();

        void onCancel();
    }
}
