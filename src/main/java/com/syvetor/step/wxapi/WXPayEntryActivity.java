/*
 * Passes its launching intent to the WeChat API that WxPayHelper builds and finishes at once.
 * onResp turns the response into a code and message pair, hands it to PayManager's result handler,
 * clears the pay callback, then posts the result, in that order.
 */
package com.syvetor.step.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.PayManager;
import unnamed.WxPayHelper;

/**
 * WeChat starts this activity with its answer to a pay request: the answer goes to the callback of
 * the pay in progress and is posted as the pay event.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayHelper.createWXAPI(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Pair<Integer, String> result = WxPayHelper.parseResp(baseResp);
        PayManager.getInstance().getResultHandler().onResult(result);
        PayManager.getInstance().setCallback(null);
        WxPayHelper.postResult(result.first, result.second);
    }
}
