/*
 * Debug screen that shows a new StepMainFragment inside a base title-bar activity; the debug panel
 * opens it through start.
 */
package com.syvetor.step.consts.debug;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseTitleBarActivity;
import com.syvetor.step.R;
import com.syvetor.step.main.StepMainFragment;

import unnamed.TitleBarOptions;

public class StepDebugInformationActivity extends BaseTitleBarActivity {
    /**
     * Builds an explicit intent with no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StepDebugInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_step_debug_informaiton;
    }

    @Nullable
    @Override
    public TitleBarOptions titleBarOptions() {
        // Returns null, so no title bar options are supplied.
        return null;
    }

    @Override
    public void initView() {
        // commitAllowingStateLoss lets this commit run even after state is saved, at the risk of
        // losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, StepMainFragment.newInstance()).commitAllowingStateLoss();
    }
}
