/*
 * The host reaches the main business module only through this ARouter provider interface, via
 * ComponentManager.getMainService. Most methods are hooks named for points in the host's life:
 * main activity create, resume, stop, destroy and results, app foreground and background, and user
 * login, creation and logout with the user as a JSONObject.
 */
package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.yao.guang.debugtools.model.DebugModel;

import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.BusinessListener;
import unnamed.PageInfo;
import unnamed.PermissionCallback;
import unnamed.ResponseListener;
import unnamed.TabProvider;

/**
 * The main business module: builds the main page and takes the main activity's lifecycle hooks.
 * Reached through ARouter ("/main_business/service/main").
 */
public interface IMainBusinessService extends IProvider {

    /**
     * createMainFragment returns nothing; the fragment comes back through this callback.
     */
    interface FragmentCallback {
        void onFragmentReady(LayoutBaseFragment fragment);
    }

    /**
     * Takes two actions, one for the gone case and one for the visible case; which one runs is up
     * to the implementation.
     */
    void checkVisibility(Activity activity, Runnable goneAction, Runnable visibleAction);

    void onExtraConfig(JSONObject config);

    /**
     * isFirstLaunch and isReviewMode return boxed Boolean, so a Java caller that unboxes a null
     * gets a NullPointerException.
     */
    Boolean isFirstLaunch();

    Boolean isReviewMode();

    boolean shouldShowGuide();

    void onUserUpdated(JSONObject user);

    /**
     * Unlike createMainFragment, this returns the fragment directly.
     */
    LayoutBaseFragment createTabFragment(PageInfo pageInfo);

    void onLaunch();

    void onHomeHidden();

    void onGuideActivityResult(int requestCode, int resultCode, Intent data);

    void createMainFragment(Activity activity, PageInfo pageInfo, FragmentCallback callback);

    void stopLocation();

    void onVisibilityChanged(boolean visible, boolean byUser);

    void onStatusChanged(boolean status);

    void onUserLoggedIn(JSONObject user);

    void onUserCreated(JSONObject user);

    void onUserLoggedOut(JSONObject user);

    ResponseListener getResponseListener();

    void onNewIntent(Activity activity, Intent intent);

    void onConfigLoaded(JSONObject data);

    void onIdle();

    void onHomeOpened(Activity activity);

    void onAppTerminate();

    void onAppBackground();

    void onAppForeground();

    void onMainResumed(Activity activity);

    void onMainCreate(Activity activity, Bundle savedInstanceState);

    void runAfterPermissionGuide(Activity activity, Runnable action);

    void onMainStopped(Activity activity);

    AdCallback<Boolean> getStickyCallback();

    void checkPermission(PermissionCallback callback);

    boolean isChannelMatched();

    void onHomeReady(Activity activity);

    DebugModel getDebugModel();

    void onMainActivityResult(int requestCode, int resultCode, Intent data);

    boolean hasPendingTask();

    void onRelease();

    boolean isSilentMode();

    boolean needsLogin();

    void setBusinessListener(BusinessListener listener);

    void onMainDestroyed(Activity activity);

    String getHomePath();

    boolean isStepEnabled();

    boolean isLiteMode();

    TabProvider getTabProvider();

    boolean handleScheme(String path);
}
