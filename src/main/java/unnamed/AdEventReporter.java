/*
 * Singleton that turns ad lifecycle events into analytics events. Each public report method fixes
 * an operation code (0 show, 1 click, 2, 3 video show, 4 app download, 5 pre-download) and calls
 * buildEvent, either directly or through reportEvent without extraParam. buildEvent assembles a
 * JSONObject and hands it to dispatchEvent, which maps the code to an event name, flattens the
 * nested extraParam and sends it through EventSender. sendCallbackEvent takes a separate path
 * through AdStatisticController and Volley listeners. The first getInstance call needs a non-null
 * context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Written once under the class lock in getInstance; volatile makes the fully built instance
     * visible to threads that read it without locking.
     */
    private static volatile AdEventReporter sInstance;
    private Context appContext;
    /**
     * Used only by sendCallbackEvent; every other event goes out through EventSender instead.
     */
    private AdStatisticController eventSender;

    private void buildEvent(String placement, String adSource, String adSourceId,
                            int adStyle, int operation, AdConfig4 adConfig,
                            Map<String, Object> params, Map<String, Object> extraParam) {
        JSONObject jsonObject = new JSONObject();
        // A placement that fails Integer.parseInt, null included, is reported as -1: "1001" gives
        // 1001, while "abc" gives -1.
        int placementInt = -1;
        try {
            placementInt = Integer.parseInt(placement);
        } catch (Exception ignored) {
        }
        try {
            jsonObject.put("adPlacement", placementInt);
            jsonObject.put("adSource", adSource);
            jsonObject.put("operation", operation);
            jsonObject.put("ad_source_id", adSourceId);
            // An adStyle of 0 or below is sent as an empty string, so 3 becomes "3" and 0 becomes
            // "".
            jsonObject.put("ad_style", adStyle > 0 ? String.valueOf(adStyle) : "");
            jsonObject.put("adMode", TextUtils.equals(adSource, "commonad") ? "" : "");
            // Caller params are copied after the fixed keys, so a param with the same name as
            // adSource or operation overwrites that field.
            if (params != null) {
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // A caller's extraParam map is written into, so its ad_location entry is replaced by
            // the current city, which is null when no user info is available.
            if (extraParam == null) {
                extraParam = new HashMap<>();
            }
            UserInfo userInfo = ServiceLocator.get(UserApi.class).getUserInfo();
            String city = userInfo != null ? userInfo.getCurrentCity() : null;
            extraParam.put("ad_location", city);

            // extraParam is nested here only for transport; dispatchEvent moves its keys back to
            // the top level.
            jsonObject.put("extraParam", new JSONObject(extraParam));
            AdSdkAdapter adSdk = ServiceLocator.get(AdSdkAdapter.class);
            int adShowTimes = adSdk.getSdkVersionCode(appContext);
            // The values from getSdkVersionCode and getPlatformId are stored under adShowTimes and
            // adClickTimes only when they are positive.
            if (adShowTimes > 0) {
                jsonObject.put("adShowTimes", adShowTimes);
            }
            int adClickTimes = adSdk.getPlatformId(appContext);
            if (adClickTimes > 0) {
                jsonObject.put("adClickTimes", adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(jsonObject, operation);
    }

    /**
     * Maps the operation code to an event name. Codes with no name, which are 2 and any value
     * outside 0 to 5, make the method return without sending anything.
     */
    private void dispatchEvent(@NonNull JSONObject data, int action) {
        String eventName = "";
        switch (action) {
            case 0:
                eventName = "ad_show";
                break;
            case 1:
                eventName = "ad_click";
                break;
            case 2:
                break;
            case 3:
                eventName = "ad_video_show";
                break;
            case 4:
                eventName = "self_custom_app_download";
                break;
            case 5:
                eventName = "self_custom_ad_pre_donwload";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Keys of the nested extraParam are moved to the top level and overwrite same-named keys
        // there, so {"extraParam":{"ad_location":"X"}} becomes {"ad_location":"X"}.
        JSONObject extraJson = data.optJSONObject("extraParam");
        if (extraJson != null) {
            data.remove("extraParam");
            try {
                Iterator<String> iterator = extraJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, extraJson.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventSender.getInstance().send(appContext, eventName, data);
    }

    /**
     * Shortcut for events without extraParam; buildEvent then creates a map that holds only
     * ad_location.
     */
    private void reportEvent(String placement, String adSource, String adId,
                             int adStyle, int action, AdConfig4 config, Map<String, Object> params) {
        buildEvent(placement, adSource, adId, adStyle, action, config, params, null);
    }

    /**
     * Keeps the application context so that the singleton does not hold an Activity alive.
     */
    private AdEventReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.eventSender = new AdStatisticController(context.getApplicationContext());
    }

    /**
     * Double-checked locking. Only the first call's context is used, and contexts passed on later
     * calls are ignored.
     */
    public static AdEventReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdEventReporter.class) {
                if (sInstance == null) {
                    sInstance = new AdEventReporter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends through AdStatisticController rather than the JSON path. Both Volley listeners only
     * write a debug or error log line.
     */
    public void sendCallbackEvent(int pushAdType, String placement, String adSource,
                                  String adId, String extra) {
        eventSender.reportAdEvent(pushAdType, placement, adSource, adId, extra,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.printDebug(null, "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.printErrorQuiet(null, "" + error.getMessage());
                    }
                });
    }

    public void reportAppDownload(String placement, String adSource, String adId,
                                  int adStyle, Map<String, Object> params) {
        // Operation 4 is sent as self_custom_app_download.
        reportEvent(placement, adSource, adId, adStyle, 4, null, params);
    }

    /**
     * Show event (operation 0) that keeps the caller's extraParam. config must be non-null,
     * because its placement id is read.
     */
    public void reportAdShow(AdConfig4 config, String adSource, String adId,
                             int adStyle, Map<String, Object> params, Map<String, Object> extraParam) {
        buildEvent(config.getPlacementId(), adSource, adId, adStyle, 0, config, params, extraParam);
    }

    public void reportAdClick(AdConfig4 config, String adSource, String adId,
                              int adStyle, Map<String, Object> params) {
        // Click event (operation 1) without extraParam; config must be non-null.
        reportEvent(config.getPlacementId(), adSource, adId, adStyle, 1, config, params);
    }

    /**
     * Operation 2 has no event name in dispatchEvent, so this call builds the JSON but sends
     * nothing.
     */
    public void reportAdEvent(String placement, String adSource, String adId,
                              int adStyle, Map<String, Object> params) {
        reportEvent(placement, adSource, adId, adStyle, 2, null, params);
    }

    /**
     * The same show event as reportAdShow, but without extraParam.
     */
    public void reportAdShowBasic(AdConfig4 config, String adSource, String adId,
                                  int adStyle, Map<String, Object> params) {
        reportEvent(config.getPlacementId(), adSource, adId, adStyle, 0, config, params);
    }

    /**
     * Click event whose extraParam entries end up as top-level keys in the sent payload.
     */
    public void reportAdClickWithExtra(AdConfig4 config, String adSource, String adId,
                                       int adStyle, Map<String, Object> params,
                                       Map<String, Object> extraParam) {
        buildEvent(config.getPlacementId(), adSource, adId, adStyle, 1, config, params, extraParam);
    }

    /**
     * Pre-download event (operation 5) with the ad source fixed to "Mustang".
     */
    public void reportPreDownload(String placement, String adId, int adStyle,
                                  Map<String, Object> params) {
        reportEvent(placement, "Mustang", adId, adStyle, 5, null, params);
    }

    /**
     * Operation 3 is sent as ad_video_show.
     */
    public void reportVideoShow(String placement, String adSource, String adId,
                                int adStyle, Map<String, Object> params) {
        reportEvent(placement, adSource, adId, adStyle, 3, null, params);
    }
}
