/*
 * Lays out a horizontal bar in code: a back arrow that calls the activity's onBackPressed, then
 * the title from the options in the remaining width. Colours stay at the platform defaults until
 * initStyle is called.
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TitleBarOptions;

/**
 * Title bar of a page: a back button that closes the page and the title the options give.
 */
public class TitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public TitleBar(Activity activity, TitleBarOptions options) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels for this screen, e.g. 36px at density 3; used around the bar and as the
        // gap right of the arrow.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        backView = new TextView(activity);
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setPadding(0, 0, padding, 0);
        backView.setOnClickListener(v -> activity.onBackPressed());
        addView(backView);
        titleView = new TextView(activity);
        titleView.setText(options.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the space the arrow leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Gives the bar its plain look: light background, dark text.
     */
    public void initStyle() {
        setBackgroundColor(Color.WHITE);
        backView.setTextColor(Color.DKGRAY);
        titleView.setTextColor(Color.BLACK);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
