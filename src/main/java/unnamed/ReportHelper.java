/*
 * Sends one-property user profiles. Each method builds a single-entry JSONObject under a fixed
 * encoded key and passes it to Analytics.sendProfile with false as the second argument.
 * reportString and reportBoolean catch only JSONException, while the other three methods catch any
 * Exception.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报辅助类
 * 封装常用数据上报逻辑，简化调用
 */
public class ReportHelper {

    /**
     * 上报字符串属性（通用方法）
     *
     * @param value 字符串值
     */
    public static void reportString(String value) {
        // With org.json, putting a null value removes the key, so a null value sends an empty
        // profile.
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{
            }), value);
            Analytics.sendProfile(profile, false);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 上报布尔属性
     *
     * @param enabled 是否启用
     */
    public static void reportBoolean(boolean enabled) {
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{
            }), enabled);
            Analytics.sendProfile(profile, false);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 上报非空字符串属性
     *
     * @param value 字符串值（为空时不上报）
     */
    public static void reportNonEmptyString(String value) {
        // Null or empty values return before any JSON is built, so nothing is sent.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{
            }), value);
            Analytics.sendProfile(profile, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * 上报网络状态
     * 根据进程和用户偏好确定状态标签
     */
    public static void reportNetworkState() {
        try {
            String state;
            // Three encoded labels are possible. The first is used when ProcessUtils enables the
            // feature for the application. Otherwise UserPreferences.resolveEnabledState picks one
            // of the other two.
            if (ProcessUtils.shouldEnableFeature(AppHelper.getApplication())) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{
                });
            } else {
                state = UserPreferences.getInstance().resolveEnabledState() ? StringDecoder.decode(new byte[]{}, new byte[]{
                }) : StringDecoder.decode(new byte[]{}, new byte[]{
                });
            }
            JSONObject profile = new JSONObject();
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{
            }), state);
            Analytics.sendProfile(profile, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * 上报消息/通知信息
     *
     * @param message 消息字符串
     */
    public static void reportMessage(String message) {
        try {
            JSONObject profile = new JSONObject();
            // Unlike reportNonEmptyString, empty messages are still sent, and a null message
            // leaves the profile empty.
            profile.put(StringDecoder.decode(new byte[]{}, new byte[]{
            }), message);
            Analytics.sendProfile(profile, false);
        } catch (Exception ignored) {
        }
    }
}
