/*
 * Holds two separate pieces. A static helper logs the user out through the login service from
 * ComponentManager. An activity's only content is one TextView with the logout tip text, built in
 * code rather than from a layout.
 */
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.yao.guang.R;

/**
 * Consent withdrawal: {@link #logoutOperating} signs the user out; the activity tells the user so.
 */
public class LogoutTipActivity extends Activity {

    /** Signs the user out as part of withdrawing consent. */
    public static void logoutOperating(Activity activity) {
        ComponentManager.Companion.getInstance().getLoginService().logout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(R.string.logout_tip);
        setContentView(tip);
    }
}
