/*
 * Empty overrides for eight hooks let a subclass implement only the other interface methods; the
 * class stays abstract because those are left open.
 */
package com.syvetor.basis.componentprovider.main;

import org.json.JSONObject;

/**
 * Base of main business services: the app-state and user hooks a service may leave as they are.
 */
public abstract class SensorMainBusinessService implements IMainBusinessService {

    @Override
    public void onHomeHidden() {
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean byUser) {
    }

    @Override
    public void onUserLoggedIn(JSONObject user) {
    }

    @Override
    public void onUserCreated(JSONObject user) {
    }

    @Override
    public void onUserLoggedOut(JSONObject user) {
    }

    @Override
    public void onAppTerminate() {
    }

    /**
     * DefaultServices.AppStateService forwards app background and foreground here, so a subclass
     * that keeps these two ignores both events.
     */
    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }
}
