/*
 * Passes its launching intent to the share service's handleIntent with itself as handler, then
 * finishes at once, so it never stays on screen. Requests from WeChat are ignored, and only a
 * sign-in response goes on to onAuthResp.
 */
package com.syvetor.step.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.RouteTargetOne;
import unnamed.ServiceLocator;
import unnamed.ShareService;

/**
 * WeChat starts this activity with its answer to a sign-in request: the answer goes to the
 * callback of the share service's authorize call in progress.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareService().handleIntent(getIntent(), this);
        finish();
    }

    private static RouteTargetOne shareService() {
        // The service registered for ShareService is cast to RouteTargetOne, so any other type
        // makes this throw ClassCastException.
        return (RouteTargetOne) ServiceLocator.get(ShareService.class);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            shareService().onAuthResp((SendAuth.Resp) baseResp);
        }
    }
}
