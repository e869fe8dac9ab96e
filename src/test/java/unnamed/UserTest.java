/*
 * Robolectric tests for the account and payment code: WeChat login and bind dispatch, the
 * user-info fetch, the login entry points, WeChat pay results, Alipay and account requests, the
 * in-app purchase service, point checks and sharing. fromWeChat builds WeChat answers as intents
 * shaped like the ones the WeChat app sends. These intents go either straight to the SDK's
 * handleIntent or to the app's WXEntryActivity and WXPayEntryActivity, so the path runs from SDK
 * parsing to the app's callbacks and the EventBus PayEvent. Network calls go through LocalVolley:
 * each test installs its own answer function and then polls with await. Services come from
 * ServiceLocator, and HostRoutes.install registers the routes before MainActivity is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Pair;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.Request;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;
import com.syvetor.main.HostRoutes;
import com.syvetor.main.MainActivity;
import com.syvetor.step.wxapi.WXEntryActivity;
import com.syvetor.step.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * WeChat login/bind results, phone login, WeChat pay, Alipay and account requests, in-app
 * purchase through its registered route, points and share.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * The Robolectric application, used for package-manager shadows, permissions and creating the
     * SDK api.
     */
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A plain activity, built and resumed fresh for each test, passed wherever the code needs
        // an Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A WeChat answer as the WeChat app hands it to the app (what the SDK's handleIntent reads). */
    private static Intent fromWeChat(BaseResp resp) {
        // toBundle writes the response fields into the extras that the SDK reads back when it
        // parses the intent.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The message fields are set the way handleIntent checks them: token key, content, SDK
        // version and sending package.
        String content = "weixin://sendresp?appid=wx_test";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum comes from the SDK's own routine over the same content, version and
        // package, so the intent passes the check and handleIntent returns true.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"));
        return intent;
    }

    /**
     * Keeps every callback argument, in arrival order, in one list so a test can see which calls
     * came and in what sequence; the synchronized list lets callbacks from any thread add to it.
     */
    private static final class Recorder implements WeChatCallback {
        final List<Object> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onResult(SmsLoginRequest request) {
            seen.add(request);
        }

        @Override
        public void onResp(BaseResp baseResp) {
            seen.add(baseResp);
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            seen.add(userInfo);
        }
    }

    @Test
    public void weChatAuthAnswerFromTheSdkReachesTheLoginAndBindListeners() {
        Recorder login = new Recorder();
        Recorder waiting = new Recorder();
        List<WeChatCallback> waitingList = new ArrayList<>(Collections.singletonList(waiting));
        // The waiting list is a mutable copy because the dispatcher removes each listener after
        // telling it, which the test checks further down.
        WeChatBindDispatcher dispatcher = new WeChatBindDispatcher(waitingList, new ArrayList<>(), login);
        ForwardingWxListener listener = new ForwardingWxListener();
        // The delegate chosen by selectCallback(2) forwards to both the login callback and the
        // waiting listeners, as the asserts below show.
        listener.setDelegate(dispatcher.selectCallback(2));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        // The SDK parses the intent and calls onResp with a SendAuth.Resp, and the handler passes
        // it to the listener under test.
        IWXAPI api = WXAPIFactory.createWXAPI(app, "wx_test", false);
        boolean handled = api.handleIntent(fromWeChat(resp), new IWXAPIEventHandler() {
            @Override
            public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                listener.onResp(baseResp);
            }
        });
        assertTrue(handled);
        // The login callback and the waiting listener both receive the same auth code.
        assertEquals("auth-code-1", ((SendAuth.Resp) login.seen.get(0)).code);
        assertEquals("auth-code-1", ((SendAuth.Resp) waiting.seen.get(0)).code);

        // A result that is already bound is passed through unchanged to both.
        SmsLoginRequest bound = new SmsLoginRequest();
        bound.setBound(true);
        listener.onResult(bound);
        assertSame(bound, login.seen.get(1));
        assertSame(bound, waiting.seen.get(1));
        assertTrue(waitingList.isEmpty()); // each waiting listener is told once

        // A null result becomes a failure with code -1 for the login callback; the waiting
        // listeners were removed earlier, so only login hears it.
        listener.onResult(null);
        SmsLoginRequest unknown = (SmsLoginRequest) login.seen.get(2);
        assertEquals(-1, unknown.getCode());
        assertFalse(unknown.isSuccess());

        listener.onResult(new SmsLoginRequest()); // signed in, WeChat not yet bound: bound via UserApi
        SmsLoginRequest bindFailed = (SmsLoginRequest) login.seen.get(3);
        assertEquals(-1, bindFailed.getCode()); // the account service has no bind path in the code
    }

    @Test
    public void userFetchSendsOneRequestForAllWaitingCallersAndHandsThemItsFailure() throws Exception {
        ComponentManager.getInstance().getLoginService().logout(); // a fresh UserManager, as after logout
        // answers are not read (hidden charset name in FileUtils2.readTextMaybeGzip): the fetch fails
        LocalVolley.install(request -> LocalVolley.ok(GZEncodeUtils.aEn3("{\"\":{\"\":1}}")),
                BaseRequestService.getInstance());
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        Callback3<UserInfo2> callback = new Callback3<UserInfo2>() {
            @Override
            public void onSuccess(UserInfo2 user) {
                seen.add("user");
            }

            @Override
            public void onError(String message) {
                seen.add("error");
            }
        };
        // The second call comes before any answer, so it joins the pending fetch instead of
        // sending its own request.
        UserManager.getInstance().requestUserInfo(callback);
        UserManager.getInstance().requestUserInfo(callback);
        // Both callers hear onError once the single fetch fails.
        LocalVolley.await(() -> seen.size() == 2);
        assertEquals(List.of("error", "error"), seen);
        assertEquals(1, LocalVolley.count(r -> r instanceof EncryptedJsonRequest));
        // A failed fetch leaves no user stored.
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void weChatLoginNeedsThePhonePermissionAndEndsInTheShareSdksAnswer() {
        List<String> events = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onStart(LOGIN_STYLE style) {
                events.add("start " + style);
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
        // Without READ_PHONE_STATE the call returns before onStart, so no callback fires.
        LoginManager.getInstance().loginWithWeixin("c", activity, callback);
        assertTrue(events.isEmpty());

        // Once the permission is granted, the login starts and then ends in onError, the answer
        // the share SDK gives in this environment.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginManager.getInstance().loginWithWeixin("c", activity, callback);
        assertEquals(List.of("start WEIXIN", "error"), events);
    }

    @Test
    public void weChatAuthRevokeAndPhoneLoginReachTheirCallbacks() {
        List<String> events = new ArrayList<>();
        // loginWithCallback ends at once in onComplete here, with no network request or WeChat
        // answer involved.
        LoginManager.getInstance().loginWithCallback(activity, new LoginTaskCallback() {
            @Override
            public void onComplete(OrderParams params) {
                events.add("revoked");
            }
        });
        assertEquals(List.of("revoked"), events);

        AlipayCallback phone = new AlipayCallback() {
            @Override
            public void onSuccess(com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean bean) {
                events.add("success");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }
        };
        // Phone login is tried with the overlay permission refused and then allowed: the first
        // attempt ends in onError with an empty message and the second says phone login is not
        // available, so the two messages tell which check stopped each attempt.
        ShadowSettings.setCanDrawOverlays(false);
        UserManager.getInstance().authWithAlipay(activity, phone);
        ShadowSettings.setCanDrawOverlays(true);
        UserManager.getInstance().authWithAlipay(activity, phone);
        assertEquals(List.of("revoked", "error ", "error phone login is not available"), events);
    }

    @Test
    public void weChatPayWithoutWeChatReportsNotDoneAndPayResultsReachMainActivity() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        PayOrder order = new PayOrder();
        order.appId = "wx_test";
        // No WeChat app is installed, so startPay answers at once, before returning, with state 3
        // and an empty message.
        WxPayHelper.startPay(activity, order, (state, message) -> result.set(state + ":" + message));
        assertEquals("3:", result.get());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel maps to state 1.
        assertEquals(1, (int) WxPayHelper.parseResp(cancelled).first);
        // An error code outside the handled ones, here -5, falls to state 3 and keeps the SDK's
        // errStr as the message.
        PayResp odd = new PayResp();
        odd.errCode = -5;
        odd.errStr = "unsupported";
        Pair<Integer, String> oddResult = WxPayHelper.parseResp(odd);
        assertEquals(3, (int) oddResult.first);
        assertEquals("unsupported", oddResult.second);

        // Registers the app's routes before MainActivity is built.
        HostRoutes.install(app);
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        // the pay event WxPayHelper posts is the one MainActivity subscribes to
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(PayEvent.class));
        main.destroy();
    }

    /**
     * Records each PayEvent as code:message, delivered on the posting thread because no thread
     * mode is set.
     */
    public static final class PayEventRecorder {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onPayEvent(PayEvent event) {
            seen.add(event.code + ":" + event.message);
        }
    }

    @Test
    public void weChatPayAnswersGoThroughTheEntryActivityToThePayEvent() throws Exception {
        HostRoutes.install(app);
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        PayEventRecorder events = new PayEventRecorder();
        EventBus.getDefault().register(events);
        List<Integer> callback = new ArrayList<>();
        // The callback stands for a pay in progress and is expected to hear only the first answer.
        PayManager.getInstance().setCallback((state, message) -> callback.add(state));
        // Two answers in turn, success and then user cancel, each through a fresh entry activity
        // and each becoming a PayEvent, with codes 0 and 1.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            // WeChat answers to <package>.wxapi.WXPayEntryActivity
            Intent answer = fromWeChat(resp).setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity");
            // Checks that the manifest declares the entry activity under that name, so WeChat
            // could reach it.
            assertNotNull(app.getPackageManager().resolveActivity(answer, 0));
            // setup creates the entry activity with the answer intent, the path by which the
            // answer turns into a PayEvent.
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        }
        // Unregistered before the asserts, so a failing assert does not leave the recorder on the
        // shared bus.
        EventBus.getDefault().unregister(events);
        assertEquals(List.of("0:", "1:"), events.seen);
        assertEquals(List.of(0), callback); // the pay in progress hears its answer once
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(PayEvent.class)); // MainActivity
        main.destroy();
    }

    @Test
    public void alipaySignAndBindGoThroughTheSdkApi() throws Exception {
        // Answers by URL: the sign endpoint succeeds with data.sign, and every other request gets
        // code 12 with a message.
        LocalVolley.install(request -> request.getUrl().endsWith("/api/auth/getSign")
                ? LocalVolley.ok("{\"code\":0,\"data\":{\"sign\":\"s-1\"}}")
                : LocalVolley.ok("{\"code\":12,\"msg\":\"already bound\"}"));
        AtomicReference<Object> sign = new AtomicReference<>();
        AtomicReference<Object> bind = new AtomicReference<>();
        AlipayCommerceApi api = new AlipayCommerceApi(app);
        // Success and error go to the same reference, so the casts below tell which path was
        // taken: a JSONObject means success and a YGServerError means failure.
        api.fetchSign(sign::set, sign::set);
        api.bindAccount("code-1", "state-1", bind::set, bind::set);
        // The pay report takes no callback, so its request is found in the recorder by URL.
        api.reportPayResult("{\"resultStatus\":\"9000\"}", "order-1");
        LocalVolley.await(() -> sign.get() != null && bind.get() != null);

        assertEquals("s-1", ((JSONObject) sign.get()).getString("sign"));
        // The non-zero server code is carried through as the YGServerError's error code.
        assertEquals(12, ((YGServerError) bind.get()).getErrorCode());
        LocalVolley.await(() -> LocalVolley.count(r -> r.getUrl().endsWith("alipay_trade_app_pay_response")) == 1);
        Request<?> report = LocalVolley.find(r -> r.getUrl().endsWith("alipay_trade_app_pay_response"));
        // The recorded request body is parsed to check that the order id was sent.
        JSONObject body = new JSONObject(LocalVolley.body(report));
        assertEquals("order-1", body.getString("orderId"));
    }

    @Test
    public void accountStatusIsAGetAndRestoreAPost() throws Exception {
        // The answer depends on the HTTP method, so the state in each result shows which method
        // each call used: GET gives active and anything else gives restored.
        LocalVolley.install(request -> LocalVolley.ok("{\"code\":0,\"data\":{\"state\":"
                + (request.getMethod() == Request.Method.GET ? "\"active\"" : "\"restored\"") + "}}"));
        AtomicReference<Object> status = new AtomicReference<>();
        AtomicReference<Object> restore = new AtomicReference<>();
        AccountNetController controller = new AccountNetController(app);
        // Each call's success and error share one reference; a JSONObject there means the call
        // succeeded.
        controller.checkAccountStatus(status::set, status::set);
        controller.restoreAccount(restore::set, restore::set);
        LocalVolley.await(() -> status.get() != null && restore.get() != null);
        assertEquals("active", ((JSONObject) status.get()).getString("state"));
        assertEquals("restored", ((JSONObject) restore.get()).getString("state"));
    }

    @Test
    public void purchaseThroughTheRegisteredRouteStaysUnpaid() {
        // The purchase service registered under InnerBuyApi is the proxy, and every call below
        // answers before returning, since each result is read right after the call.
        InnerBuyApi buy = ServiceLocator.get(InnerBuyApi.class);
        assertTrue(buy instanceof InnerBuyProxy);
        FunctionInnerBuy.ProductItem item = new FunctionInnerBuy.ProductItem();
        item.productId = "vip-month";
        AtomicReference<FunctionInnerBuy.PayResult> paid = new AtomicReference<>();
        // The pay call completes without a paid order, and its orderId feeds the status query
        // below.
        buy.payWithActivity(activity, 1, item, paid::set, message -> { });
        assertFalse(paid.get().paid);

        AtomicReference<FunctionInnerBuy.OrderStatus> status = new AtomicReference<>();
        buy.queryOrderStatus(paid.get().orderId, status::set, message -> { });
        assertFalse(status.get().paid);
        AtomicReference<FunctionInnerBuy.VipInfo> vip = new AtomicReference<>();
        buy.queryVipInfo(vip::set);
        assertFalse(vip.get().vip);
        AtomicReference<FunctionInnerBuy.PayResult> restored = new AtomicReference<>();
        buy.restorePurchase(item, restored::set, message -> { });
        assertFalse(restored.get().paid);
        AtomicReference<String> error = new AtomicReference<>();
        // An order id the service did not issue goes to the error callback.
        buy.queryOrderStatus("forged", s -> { }, error::set);
        assertNotNull(error.get());
    }

    @Test
    public void pointsAreAskedOncePerDayAndAFailureMeansNone() throws Exception {
        // Every request gets a successful answer with hasPoint true.
        LocalVolley.install(request -> LocalVolley.ok("{\"code\":0,\"data\":{\"hasPoint\":true}}"));
        PointStatusChecker checker = new PointStatusChecker();
        List<Boolean> answers = Collections.synchronizedList(new ArrayList<>());
        // The first check asks the server, and the test waits for its answer.
        checker.checkHasPoint(answers::add);
        LocalVolley.await(() -> answers.size() == 1);
        checker.checkHasPoint(answers::add); // same day: from memory
        assertEquals(List.of(true, true), answers);
        // A single request to the commerce account service proves the second answer came from
        // memory.
        assertEquals(1, LocalVolley.count(r -> r.getUrl().contains(ServiceNames.COMMERCE_ACCOUNT_SERVICE)));

        // From here on every request fails with a server error.
        LocalVolley.install(request -> {
            throw new com.android.volley.ServerError();
        });
        // A new checker holds no remembered answer, so it asks the server again.
        PointStatusChecker fresh = new PointStatusChecker();
        fresh.checkHasPoint(answers::add);
        LocalVolley.await(() -> answers.size() == 3);
        // The failed check still calls back, and it answers false.
        assertFalse(answers.get(2));
    }

    @Test
    public void shareAndSignInWithoutWeChatTellTheCaller() {
        // The service is registered with the test app id, but no WeChat app is installed, so both
        // calls below fail at once.
        ShareService share = ServiceLocator.get(ShareService.class);
        share.registerApp(app, "wx_test");
        AtomicReference<String> shared = new AtomicReference<>();
        share.shareLink(activity, "steps", "https://example.org/s", (ok, message) -> shared.set(ok + " " + message));
        assertEquals("false WeChat is not available", shared.get());
        AtomicReference<String> auth = new AtomicReference<>();
        // authorize reports the same missing-WeChat message through onError.
        share.authorize(activity, false, new AuthCallback() {
            @Override
            public void onComplete(Map<String, String> data) {
                auth.set("complete");
            }

            @Override
            public void onCancel() {
                auth.set("cancel");
            }

            @Override
            public void onError(String message) {
                auth.set(message);
            }
        });
        assertEquals("WeChat is not available", auth.get());
    }

    @Test
    public void weChatSignInAnswersReachTheAuthorizeCallbackThroughTheEntryActivity() {
        PackageInfo weChat = new PackageInfo(); // WeChat on the device, signed as the SDK checks
        weChat.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own constant, so the installed
        // package passes the SDK's signature check.
        Class<?> sdkChecks =
                ReflectionHelpers.loadClass(app.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm");
        String signature = ReflectionHelpers.getStaticField(sdkChecks, "WX_APP_SIGNATURE");
        weChat.signatures = new Signature[]{new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShareService share = ServiceLocator.get(ShareService.class);
        share.registerApp(app, "wx_test");
        List<String> heard = new ArrayList<>();
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onComplete(Map<String, String> data) {
                heard.add(data.get("code") + " " + data.get("state"));
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onError(String message) {
                heard.add("error " + message);
            }
        };
        // Each pass starts a fresh authorize and then delivers one answer to the entry activity:
        // first OK, then user cancel.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            share.authorize(activity, false, callback);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            resp.code = "auth-code-2";
            resp.state = "state-2";
            // WeChat answers to <package>.wxapi.WXEntryActivity
            Intent answer = fromWeChat(resp).setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
            // Checks that the manifest declares WXEntryActivity under the name WeChat answers to.
            assertNotNull(app.getPackageManager().resolveActivity(answer, 0));
            // The entry activity hands the answer to the pending authorize callback: the code and
            // state on success, or onCancel on a user cancel.
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        }
        assertEquals(List.of("auth-code-2 state-2", "cancel"), heard);
    }
}
