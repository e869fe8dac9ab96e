/*
 * A non-cancellable AnimationDialog. init sets the status to the locating text, and locateSuccess
 * replaces it with the located text filled with the city name. Closing is left to whoever shows
 * the dialog.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.step.R;

/**
 * 定位中的加载对话框；定位成功后显示定位到的地点，随后由定位器关闭。
 */
public class WeatherLocateLoadingDialog extends AnimationDialog {

    private TextView statusTv;

    public WeatherLocateLoadingDialog(@NonNull Context context) {
        super(context);
        // Neither back nor a touch outside the dialog closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.weather_locate_loading_dialog;
    }

    @Override
    public void init() {
        statusTv = findViewById(R.id.locate_status_tv);
        statusTv.setText(R.string.locating);
    }

    /**
     * 定位成功，显示定位到的地点
     */
    public void locateSuccess(String cityName) {
        // statusTv is set only in init, so a call before that does nothing.
        if (statusTv != null) {
            statusTv.setText(getContext().getString(R.string.located, cityName));
        }
    }
}
