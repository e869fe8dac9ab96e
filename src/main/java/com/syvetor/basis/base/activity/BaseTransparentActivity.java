package com.syvetor.basis.base.activity;

/**
 * Title-bar page meant for a translucent window: it shows the window behind it unless
 * {@link #backgroundColor()} gives a colour.
 */
public abstract class BaseTransparentActivity extends BaseTitleBarActivity {
}
