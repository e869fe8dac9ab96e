/*
 * Handles the two AdLifecycleCallback events by opening agreement pages through
 * AgreementNavigator: onShow opens the privacy policy page and onClose opens the user agreement
 * page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Activity 跳转辅助类，集中管理导航逻辑
 */

public class ActivityRouter extends ModuleBase implements AdLifecycleCallback {


    /**
     * Reuses the caller's intent or creates one. setFlags replaces any flags already on it, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the target.
     */
    private void launchActivity(Context context, Class<?> target, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onShow(Context context) {
        AgreementNavigator.openPrivacyPolicyPage(context);
    }

    @Override
    public void onClose(Context context) {
        AgreementNavigator.openUserAgreementPage(context);
    }
}
