/*
 * Builds each page's view in code: onCreate stacks an optional title bar over the subclass's
 * inflated layout in a vertical LinearLayout, sets that as the content view and only then calls
 * initView, so views can be looked up there. The root and bar stay in fields for the getters, and
 * getTitleBar returns null whenever titleBarOptions returned null.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.TitleBarOptions;

/**
 * Page made of a title bar (when {@link #titleBarOptions()} gives one) above the layout
 * {@link #layoutResID()} names; {@link #initView()} runs once both are in place.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {
    private TitleBar titleBar;
    private View activityMain;

    public abstract int layoutResID();

    @Nullable
    public abstract TitleBarOptions titleBarOptions();

    public abstract void initView();

    /**
     * Colour resource of the page's background; 0 leaves the theme's.
     */
    public int backgroundColor() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // backgroundColor is called again inside the branch, so a subclass should return the same
        // resource both times; with 0 the root gets no background at all.
        if (backgroundColor() != 0) {
            root.setBackgroundColor(getResources().getColor(backgroundColor(), getTheme()));
        }
        TitleBarOptions options = titleBarOptions();
        if (options != null) {
            titleBar = new TitleBar(this, options);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View content = LayoutInflater.from(this).inflate(layoutResID(), root, false);
        // Height 0 with weight 1 lets the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        activityMain = root;
        initView();
    }

    @Nullable
    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The page's root view (title bar and content), a child of the window's content frame.
     */
    public View getActivityMain() {
        return activityMain;
    }
}
