/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge.DWebView), which no registry serves: an
 * android.webkit.WebView with a two-way JS bridge.
 * - addJavascriptObject(object, namespace) registers an object; the page calls its public
 *   @JavascriptInterface methods through the one JavascriptInterface this view installs,
 *   "_dsbridge": call("namespace.method", argsJson), where argsJson is
 *   {"data": <argument>, "_dscbstub": "<name of a global JS callback>"}. A method whose last
 *   parameter is a CompletionHandler answers through that callback (setProgressData keeps the
 *   callback, complete calls it a last time and deletes it); call() returns
 *   {"code": 0, "data": <return value>} (code -1 when no such method is registered).
 * - evaluateJavascript(script) runs script in the page (on the main thread).
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Unlike the DSBridge library, no built-in "_dsb" namespace is registered, so a page call
        // to one of its methods answers code -1.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Registers object under namespace ("" for none): the page reaches its @JavascriptInterface
     * methods as "namespace.method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        synchronized (javaScriptObjects) {
            javaScriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /**
     * Runs script in the page, on the main thread, without waiting for its value.
     */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    private static String toJsValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return String.valueOf(value);
        }
        return JSONObject.quote(String.valueOf(value));
    }

    private Object findObject(String namespace) {
        synchronized (javaScriptObjects) {
            return javaScriptObjects.get(namespace);
        }
    }

    private static Method findMethod(Class<?> type, String name, boolean async) {
        Method fallback = null;
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            boolean takesHandler = params.length > 0
                    && CompletionHandler.class.isAssignableFrom(params[params.length - 1]);
            if (takesHandler == async) {
                return method;
            }
            if (fallback == null) {
                fallback = method;
            }
        }
        return fallback;
    }

    private static Object toArgument(Class<?> type, Object data) {
        if (data == JSONObject.NULL) {
            data = null;
        }
        if (type == JSONObject.class) {
            if (data instanceof JSONObject) {
                return data;
            }
            if (data instanceof String) {
                try {
                    return new JSONObject((String) data);
                } catch (JSONException e) {
                    return new JSONObject();
                }
            }
            return new JSONObject();
        }
        if (type == String.class) {
            return data == null ? null : String.valueOf(data);
        }
        return data;
    }

    private final class PageCallback implements CompletionHandler<Object> {
        private final String callbackName;

        PageCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object retValue) {
            if (callbackName == null) {
                return;
            }
            evaluateJavascript("try{" + callbackName + "(" + toJsValue(retValue) + ");delete window."
                    + callbackName + ";}catch(e){}");
        }

        @Override
        public void complete() {
            complete(null);
        }

        @Override
        public void setProgressData(Object value) {
            if (callbackName == null) {
                return;
            }
            evaluateJavascript("try{" + callbackName + "(" + toJsValue(value) + ");}catch(e){}");
        }
    }

    /**
     * The one JavascriptInterface the page talks to.
     */
    public final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                Object target = findObject(namespace);
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                String callbackName = args.has("_dscbstub") ? args.optString("_dscbstub") : null;
                Method method = target == null ? null : findMethod(target.getClass(), name, callbackName != null);
                if (method == null) {
                    result.put("data", "method not found: " + methodName);
                    return result.toString();
                }
                Class<?>[] params = method.getParameterTypes();
                Object[] values = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    if (CompletionHandler.class.isAssignableFrom(params[i])) {
                        values[i] = new PageCallback(callbackName);
                    } else if (i == 0) {
                        values[i] = toArgument(params[i], data);
                    }
                }
                Object ret = method.invoke(target, values);
                result.put("code", 0);
                result.put("data", ret == null ? JSONObject.NULL : ret);
            } catch (JSONException | IllegalAccessException e) {
                try {
                    result.put("data", String.valueOf(e));
                } catch (JSONException ignored) {
                }
            } catch (InvocationTargetException e) {
                try {
                    result.put("data", String.valueOf(e.getCause()));
                } catch (JSONException ignored) {
                }
            }
            return result.toString();
        }
    }
}
