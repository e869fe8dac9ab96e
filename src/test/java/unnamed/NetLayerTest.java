/*
 * Runs the app's request paths under Robolectric with LocalVolley answering in-process. Most
 * network tests share one pattern. First, LocalVolley.install is given an answer, plus any
 * singleton that keeps its own queue so its requestQueue field is repointed. Next, an app call is
 * made whose success and error callbacks both fill one holder. LocalVolley.await then idles the
 * main looper until that holder is set. Last, the recorded request is checked through find or
 * count. The closing tests need no network and check toasts, AES, OrderedJsonArray and
 * NetworkUtils2 directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.syvetor.basis.net.CommonServerError;
import com.yao.guang.base.R;
import com.yao.guang.base.net.BaseModel;
import com.yao.guang.base.net.YGServerError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's requests go out through Volley (answered in-process, see {@link LocalVolley})
 * and their answers and errors reach the callers' callbacks; signing, AES, error-code rules.
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /**
     * Reset before each test from RuntimeEnvironment, so every test builds its controllers on the
     * current application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a request body back through GZEncodeUtils.aDe3 for use in find predicates. Any
     * failure, such as a body that is not in that form, gives "", so the predicate just fails to
     * match instead of throwing inside LocalVolley.find's loop.
     */
    private static String payload(Request<?> request) {
        try {
            return GZEncodeUtils.aDe3(LocalVolley.body(request));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void rewardAdLoadGoesOutGzippedAndItsAnswerEndsAtTheErrorListener() throws Exception {
        // The answer body goes through GZEncodeUtils.aEn3, the counterpart of the aDe3 used on the
        // request body below.
        LocalVolley.install(request -> LocalVolley.ok(GZEncodeUtils.aEn3("{\"\":{\"\":1}}")),
                AdRequestManager2.getInstance());
        AtomicReference<Object> result = new AtomicReference<>();
        // The same reference takes both the success and the error callback, so the await below
        // ends on whichever arrives first.
        AdRequestManager2.getInstance().loadAdWithTimeout(new JSONObject(), result::set, result::set);
        LocalVolley.await(() -> result.get() != null);

        // Picks the request by its 5000 ms timeout rather than by URL. find keeps the last match,
        // so requests with other retry policies are passed over.
        Request<?> sent = LocalVolley.find(r -> r.getRetryPolicy().getCurrentTimeout() == 5000);
        // Only checks that the decoded body parses as JSON; a JSONException fails the test.
        new JSONObject(GZEncodeUtils.aDe3(LocalVolley.body(sent)));
        // FileUtils2.readTextMaybeGzip reads answers with a hidden charset name (""): no answer is read,
        // and the parse error reaches the listener as the server error the callers expect
        assertTrue(result.get() instanceof CommonServerError);
    }

    @Test
    public void adRequestFailureReachesTheErrorListenerWithTheServersBody() throws Exception {
        // A thrown VolleyError passes through LocalVolley's network lambda unchanged, so the 503
        // response and its body reach the app's error handling.
        LocalVolley.install(request -> {
            throw new ServerError(LocalVolley.response(503, "{\"reason\":\"busy\"}"));
        }, AdRequester2.getInstance());
        AtomicReference<Object> result = new AtomicReference<>();
        // Type 7 is what the payload check below looks for.
        AdRequester2.getInstance().requestAdWithType(7, result::set, result::set);
        LocalVolley.await(() -> result.get() != null);

        // the device-info payload carries the type (its keys are hidden strings, all "")
        LocalVolley.find(r -> payload(r).contains("{\"\":7}"));
        // The cast throws if the listener got anything other than a CommonServerError. getResponse
        // carries the server's body text.
        CommonServerError error = (CommonServerError) result.get();
        assertTrue(error.getResponse().contains("busy"));

        // Cleared so the next await waits for the second answer rather than seeing the first.
        result.set(null);
        AdRequester2.getInstance().requestAd(result::set, result::set); // the request without a body
        LocalVolley.await(() -> result.get() != null);
        assertTrue(result.get() instanceof CommonServerError);
    }

    @Test
    public void sdkRequestIsSignedAndItsCodeAndDataAreUnwrapped() throws Exception {
        // Per the assertions below, the value set through setSecretKey comes back as the header's
        // accessKey, and the one set through setSimStatus is the HMAC key.
        AppContextHolder2.getInitConfig().setSecretKey("access-1");
        AppContextHolder2.getInitConfig().setSimStatus("secret-1");
        // No holders are passed, since RiskApi is built after install and uses the queue now
        // stored in RequestQueue2.
        LocalVolley.install(request -> LocalVolley.ok("{\"code\":0,\"data\":{\"risk\":\"low\"}}"));
        AtomicReference<Object> result = new AtomicReference<>();
        new RiskApi(app).uploadBlackbox("bb", result::set, result::set);
        LocalVolley.await(() -> result.get() != null);

        // The success callback gets the inner data object, not the code/data envelope.
        assertEquals("low", ((JSONObject) result.get()).getString("risk"));
        Request<?> sent = LocalVolley.find(r -> r.getUrl().endsWith("/api/risk/uploadBlackbox"));
        assertEquals(Request.Method.POST, sent.getMethod());
        assertEquals("bb", new JSONObject(LocalVolley.body(sent)).getString("blackBox"));
        // The Authorization header value is itself a JSON object.
        JSONObject header = new JSONObject(sent.getHeaders().get("Authorization"));
        assertEquals("access-1", header.getString("accessKey"));
        // Rebuilds the signed text; for example, deviceId "d1" and timestamp 1700 give
        // "&deviceId=d1&timestamp=1700". optString yields "" when deviceId is absent, so the
        // rebuilt text still matches.
        String source = "&deviceId=" + header.optString("deviceId") + "&timestamp=" + header.getLong("timestamp");
        // HMAC-SHA1 gives 20 bytes, and "%02X" turns them into 40 uppercase hex digits, which must
        // equal akSign exactly.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret-1".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(source.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), header.getString("akSign"));
    }

    @Test
    public void sdkAnswerCodesDecideBetweenDataAndError() throws Exception {
        Map<String, Object> results = new HashMap<>();
        // Each case pairs a result key with the body the server answers.
        String[][] cases = {
                {"empty", "{\"code\":0,\"data\":null}"},
                {"refused", "{\"code\":3,\"msg\":\"denied\"}"},
                {"garbled", "<html>"}};
        for (String[] c : cases) {
            // A fresh install per case stops the previous queue and clears sent, so each answer
            // comes only from its own case's body.
            LocalVolley.install(request -> LocalVolley.ok(c[1]));
            // Both callbacks store under the case name, so containsKey ends the wait whichever
            // callback fires.
            new AccountNetController(app).restoreAccount(r -> results.put(c[0], r), e -> results.put(c[0], e));
            LocalVolley.await(() -> results.containsKey(c[0]));
        }
        // Code 0 with null data still reaches the success callback, as an empty object.
        assertEquals("{}", results.get("empty").toString());
        YGServerError refused = (YGServerError) results.get("refused");
        assertEquals(3, refused.getErrorCode());
        assertEquals("denied", refused.getMessage());
        // A body that is not JSON ends as a ParseError at the error callback.
        assertTrue(results.get("garbled") instanceof ParseError);
    }

    @Test
    public void stepReportGoesOutAsAPostAndItsAnswerEndsAtTheErrorListener() throws Exception {
        // ProgressReporter keeps its own queue, so it is passed to install to be repointed.
        LocalVolley.install(request -> LocalVolley.ok("{\"meta\":{\"status\":1}}"), ProgressReporter.getInstance());
        AtomicReference<Object> result = new AtomicReference<>();
        ProgressReporter.getInstance().requestReport(result::set, result::set);
        LocalVolley.await(() -> result.get() != null);
        // the answer is not read (hidden charset in FileUtils2.readTextMaybeGzip)
        assertTrue(result.get() instanceof ParseError);
        // Found by request type rather than URL.
        assertEquals(Request.Method.POST, LocalVolley.find(r -> r instanceof JsonRequestWithUrl).getMethod());
    }

    @Test
    public void typedRequestReadsTheDataIntoTheBeanOrCarriesTheErrorCode() throws Exception {
        List<RequestResult<BaseModel>> results = Collections.synchronizedList(new ArrayList<>());
        // The data object carries its own code, 9, which must land in the BaseModel's code field.
        LocalVolley.install(request -> LocalVolley.ok("{\"code\":0,\"data\":{\"code\":9}}"));
        // The params lambda fills the request body; the second call below passes null and sends
        // none.
        JsonRequestHelper.requestJson(new AccountNetController(app), null, Request.Method.POST, "/api/x",
                BaseModel.class, params -> put(params, "steps", 10), results::add);
        LocalVolley.await(() -> results.size() == 1);
        // Success of the request result and success of the bean are separate flags, both checked.
        assertTrue(results.get(0).isSuccess());
        assertEquals(9, results.get(0).getData().getCode());
        assertTrue(results.get(0).getData().isSuccess());
        Request<?> sent = LocalVolley.find(r -> r.getUrl().endsWith("/api/x"));
        assertEquals(10, new JSONObject(LocalVolley.body(sent)).getInt("steps"));

        results.clear();
        // A non-zero envelope code with no data takes the error path.
        LocalVolley.install(request -> LocalVolley.ok("{\"code\":6,\"msg\":\"m\"}"));
        JsonRequestHelper.requestJson(new AccountNetController(app), null, Request.Method.POST, "/api/x",
                BaseModel.class, null, results::add);
        LocalVolley.await(() -> !results.isEmpty());
        // Even on error, the result's data object carries the envelope code 6.
        assertEquals(6, results.get(0).getData().getCode());
        assertFalse(results.get(0).getData().isSuccess());
        // Exactly one callback per request, with no second delivery on error.
        assertEquals(1, results.size()); // the error's one answer
    }

    /**
     * Wraps the checked JSONException so it can be used inside the params lambda.
     */
    private static void put(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void errorToastsNameTheErrorKind() throws Exception {
        // The boolean return differs by error kind: true here for a timeout, false below for an
        // unrecognised exception given a message.
        assertTrue(NetworkErrorToast.showError(app, new TimeoutError()));
        assertEquals(app.getString(R.string.yg_sdk_network_error_timeout_tips), ShadowToast.getTextOfLatestToast());
        YGServerError serverError = new YGServerError();
        serverError.setMessage("quota used");
        NetworkErrorToast.showError(app, serverError);
        assertEquals("quota used", ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkErrorToast.showErrorWithMessage(app, new IllegalStateException(), "try later"));
        assertEquals("try later", ShadowToast.getTextOfLatestToast());

        CommonServerError commonError = new CommonServerError();
        commonError.setMessage("closed today");
        // Shown from a worker thread; join, then idling the main looper, runs anything it posted
        // before the toast text is read.
        Thread worker = new Thread(() -> ErrorToast.showErrorToast(app, commonError));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed today", ShadowToast.getTextOfLatestToast());
        // A null error with a message still shows that message and returns false.
        assertFalse(ErrorToast.showErrorToastWithMessage(app, null, "plain"));
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aesRoundTripAndWrongKeyGivesNull() throws Exception {
        AesCryptor aes = AesCryptor.getInstance();
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        // Key and IV are 16 ASCII characters each, so 16 bytes; the non-ASCII text checks that the
        // round trip keeps multi-byte characters.
        String sealed = aes.encrypt("步数 1234", key, iv, "AES/CBC/PKCS5Padding", "AES");
        assertEquals("步数 1234", aes.decrypt(sealed, key, iv, "AES/CBC/PKCS5Padding", "AES"));
        // With the wrong key, decrypt returns null rather than throwing.
        assertNull(aes.decrypt(sealed, "abcdef0123456789", iv, "AES/CBC/PKCS5Padding", "AES"));
        // Empty input encrypts to an empty string, not a ciphertext.
        assertEquals("", aes.encrypt("", key, iv, "AES/CBC/PKCS5Padding", "AES"));
    }

    @Test
    public void dedupedRequestGoesOnceWhileInFlightAndNeverAgainAfterSuccess() throws Exception {
        // Answers are consumed in order, so the first send fails and the second succeeds.
        List<String> answers = Collections.synchronizedList(new ArrayList<>(Arrays.asList("fail", "ok")));
        String url = "http://localhost/dedupe";
        LocalVolley.install(request -> {
            // Other URLs get a ServerError so the app's own traffic cannot consume the scripted
            // answers.
            if (!request.getUrl().equals(url)) {
                throw new ServerError();
            }
            // The delay keeps the first request in flight while the second fetch runs.
            Thread.sleep(100);
            if (answers.remove(0).equals("fail")) {
                throw new ServerError();
            }
            return LocalVolley.ok("{}");
        });
        RequestInfo info = new RequestInfo(url, new JSONObject().put("n", 1));
        RequestDeduper.getInstance().fetch(info);
        RequestDeduper.getInstance().fetch(info); // still in flight: not sent
        // One answer left means the first send has been answered.
        LocalVolley.await(() -> answers.size() == 1);
        AdMediationTest.drain();
        // Two fetches made while in flight gave one send.
        assertEquals(1, LocalVolley.count(r -> r.getUrl().equals(url)));

        RequestDeduper.getInstance().fetch(info); // the failure lets it go again
        LocalVolley.await(answers::isEmpty);
        AdMediationTest.drain();
        // After a success, a further fetch sends nothing, so the count stays at 2.
        RequestDeduper.getInstance().fetch(info); // remembered as done
        AdMediationTest.drain();
        assertEquals(2, LocalVolley.count(r -> r.getUrl().equals(url)));
    }

    @Test
    public void orderedJsonArrayKeepsOrderAndCoercesValues() throws Exception {
        // The five values mix number, string, object, array and null.
        OrderedJsonArray array = new OrderedJsonArray("[1,\"2\",{\"b\":1,\"a\":2},[true],null]");
        assertEquals(5, array.length());
        // The string "2" is coerced to the int 2.
        assertEquals(2, array.getInt(1));
        assertEquals(1L, array.getLong(0));
        assertTrue(array.getJsonArray(3).getBoolean(0));
        // Serialising keeps the object's keys in input order, b before a.
        assertEquals("[1,\"2\",{\"b\":1,\"a\":2},[true],null]", array.toString());
        assertTrue(array.isNull(4));
        // Index 9 is past the end, so the default 7 comes back.
        assertEquals(7, array.optIntOr(9, 7));
        try {
            array.getInt(2);
            throw new AssertionError("an object is no int");
        } catch (JSONException expected) {
            // mismatch
        }
        try {
            // NaN cannot be written as a JSON number, so put must throw.
            array.put(Double.NaN);
            throw new AssertionError("NaN is no JSON number");
        } catch (JSONException expected) {
            // rejected
        }
    }

    @Test
    public void headersFlattenOriginsAndConnectivity() {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Set-Cookie", Arrays.asList("a=1", "b=2"));
        headers.put("Empty", Collections.emptyList());
        // Values join with ";", so ["a=1","b=2"] gives "a=1;b=2", and an empty list gives "".
        Map<String, String> flat = NetworkUtils2.flattenHeaders(headers);
        assertEquals("a=1;b=2", flat.get("Set-Cookie"));
        assertEquals("", flat.get("Empty"));
        // Keeps scheme, host and port, and drops the path and query.
        assertEquals("https://h.example.org:8443", NetworkUtils2.extractOrigin("https://h.example.org:8443/p/q?x=1"));
        // Input that does not parse as a URL comes back unchanged.
        assertEquals("not a url", NetworkUtils2.extractOrigin("not a url"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network must read as not connected, and a connected one as
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils2.isNetworkConnected(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils2.isNetworkConnected(app));
    }
}
