/*
 * Keeps one ad controller per ad id for a single Activity, with the id read from incoming JSON
 * requests. getOrCreateHandler loads a controller once per id through ComponentManager's ad
 * service. The callback it wires sends each lifecycle event back to a StringCallback as a JSON
 * string holding the id and a numeric status. handleOpen shows an ad only after onAdLoaded has
 * marked it loaded. handleWithCallback stores a Runnable that onAdShowFailed runs when the error
 * code equals the service's pending error code. The static adShowing and lastTimestamp are shared
 * by all instances, and markDestroyed makes any later posted open or queue step do nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityComponentHelper{
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Context for new hosts, sized containers and queued actions, and the fallback when there is
     * no top activity.
     */
    private Activity activity;

    /**
     * One controller per ad id. Entries are added only in getOrCreateHandler and never removed
     * here, so a later request for the same id reuses the stored controller.
     */
    private HashMap<String, AdControllerBase> handlers = new HashMap<>();

    /**
     * Reset to false on every getOrCreateHandler call and set true by onAdLoaded. handleOpen
     * refuses ids whose entry is not true, including ids that were never requested.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();

    /**
     * Holds at most one Runnable per ad id: a newer handleWithCallback for the same id replaces
     * the older one. It is removed when the ad shows or after it runs on a pending-code failure.
     */
    private HashMap<String, Runnable> pendingActions = new HashMap<>();
    /**
     * Static, so it is shared by every helper. It is set true in onAdShowed and cleared on close
     * or on a show failure that does not match the pending code.
     */
    private static boolean adShowing = false;
    /**
     * Milliseconds of the latest close that happened while adShowing was true; it stays 0 until
     * then.
     */
    private static long lastTimestamp = 0L;
    /**
     * Checked only inside the posted steps, so work posted before markDestroyed still does nothing
     * once it runs.
     */
    private boolean destroyed = false;

    public ActivityComponentHelper(Activity activity) {
        this.activity = activity;
    }

    public void markDestroyed() {
        destroyed = true;
    }

    /**
     * A count of exactly 1 goes through the service's showAd with the whole request JSON. Any
     * other value, including 0 from a missing key, uses controller.openComponent, for example
     * count 2 leads to controller.openComponent(topActivity).
     */
    private void openComponent(int imageUriCount, JSONObject
            jsonObject, AdControllerBase controller) {
        if (destroyed) {
            return;
        }
        // Prefers whatever activity is currently in front and falls back to the owning one when
        // there is none.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) topActivity = activity;
        if (imageUriCount == 1) {
            ComponentManager.Companion.getInstance()
                    .getAdService().showAd(topActivity,
                            jsonObject, controller);
        } else {
            controller.openComponent(topActivity);
        }

    }

    /**
     * The Runnable is stored under the id before controller.queueAction, so onAdShowFailed can
     * find it under the same key.
     */
    private void queueAction(String capacity, Runnable runnable, AdControllerBase controller) {
        if (destroyed) {
            return;
        }
        pendingActions.put(capacity, runnable);
        controller.queueAction(activity);
    }

    /**
     * Returns false for null JSON, an empty id or an id with no controller. It returns true once
     * onClick has been forwarded.
     */
    public boolean handleClick(JSONObject jsonObject) {

        if (jsonObject == null) {
            return false;
        }
        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(adId)) return false;
        AdControllerBase controller = handlers.get(adId);

        if (controller == null) return false;
        controller.onClick();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;

    }

    /**
     * Returns quietly unless a controller exists and its loaded flag is true. Unlike handleClick,
     * a null jsonObject is not checked here, and a missing count key gives 0 from optInt.
     */
    public void handleOpen(JSONObject jsonObject) throws JSONException {
        if (handlers == null) {
            return;
        }

        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int imageUriCount = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdControllerBase controller = handlers.get(adId);
        if (controller == null) return;

        // Boolean.TRUE.equals treats a missing entry as not loaded without unboxing null.
        if (!Boolean.TRUE.equals(loadedStates.get(adId))) return;

        // The open step runs later through AdTaskRunner rather than inline, and by then destroyed
        // may have been set.
        AdTaskRunner.post(() -> {
            openComponent(imageUriCount, jsonObject, controller);
        }, false);

    }

    /**
     * Follows handleClick's rules but forwards onClose instead.
     */
    public boolean handleClose(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (TextUtils.isEmpty(adId)) return false;
        AdControllerBase controller = handlers.get(adId);

        if (controller == null) return false;
        controller.onClose();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;

    }


    /**
     * Does nothing for null JSON or an unknown id. The Runnable is not run here; it is only queued
     * through a posted queueAction.
     */
    public void handleWithCallback(JSONObject jsonObject, Runnable runnable) {
        if (jsonObject == null) {
            return;
        }

        if (handlers == null) {
            return;
        }

        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdControllerBase controller = handlers.get(adId);
        if (controller == null) return;
        AdTaskRunner.post(() -> queueAction(adId, runnable, controller), false);

    }

    /**
     * Returns null for null JSON. Every call resets the id's loaded flag. Only the first call per
     * id builds the host and callback and starts a load, and later calls reuse the stored
     * controller. The statuses sent are 1 loaded, 2 failed, 3 reward finished, 4 showed, 5 show
     * failed, 6 closed, 7 clicked, 8 impression, 9 video finished and 10 skipped.
     */
    public AdControllerBase getOrCreateHandler(JSONObject jsonObject, StringCallback
            callback) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        if (handlers == null) {
            return null;
        }
        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A single result object is shared by all callbacks of this controller. Each event
        // overwrites the same status key before the whole object is sent as a string.
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdControllerBase controller = handlers.get(adId);
        loadedStates.put(adId, false);
        boolean create = controller == null;
        if (create) {
            AdHost adHost = new AdHost();
            adHost.setContext(activity);
            adHost.setPlacementId(adId);
            AdCallback4 adCallback = new AdCallback4() {

                @Override
                public void onAdShowed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Drops the queued action once the ad shows, so a later pending-code failure
                    // finds nothing to run.
                    if (pendingActions.get(adId) != null) {
                        pendingActions.remove(adId);
                    }
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ActivityComponentHelper.setAdShowing(true);
                    // Tracking calls happen only when BuildInfo.BUILD_TYPE starts with the decoded
                    // prefix. They look up the controller from handlers again rather than
                    // capturing it.
                    if (BuildInfo.BUILD_TYPE.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        SensorsMustangAD.Companion sensors = SensorsMustangAD.Companion;
                        sensors.getInstance().trackAdShow(handlers.get(adId));
                        sensors.getInstance().trackAdImpression(handlers.get(adId));
                        sensors.getInstance()
                                .trackAdShowPosition(handlers.get(adId), adId);
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The flag is set before the callback fires, so a handleOpen triggered from
                    // that callback passes the loaded check.
                    loadedStates.put(adId, true);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String failure = StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed(AdError4 error) {
                    super.onAdShowFailed(error);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    // On the pending code, the queued Runnable is run and removed, no status is
                    // sent and adShowing is left as is. Any other code reports status 5 and clears
                    // adShowing.
                    if (error.getCode() == ComponentManager.Companion.getInstance().getAdConstants().getPendingErrorCode()) {
                        Runnable runnable = pendingActions.get(adId);
                        if (runnable != null) {
                            runnable.run();
                            pendingActions.remove(adId);
                        }
                    } else {
                        try {
                            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                            callback.onResult(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adShowing = false;
                    }


                }

                @Override
                public void onVideoFinish() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callback.onResult(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The close time is recorded only if an ad was marked showing, so a close
                    // without a prior show leaves lastTimestamp unchanged.
                    if (ActivityComponentHelper.isAdShowing()) {
                        ActivityComponentHelper.setAdShowing(false);
                        ActivityComponentHelper.setLastTimestamp(System.currentTimeMillis());
                    }
                }


            };
            // The sized path is taken only when this key's int is 1 (it defaults to -1). Both
            // ratios must be present, otherwise it falls back to a plain loadAd.
            if (jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1) == 1) {
                // Width and height are given as ratios of the screen size
                double widthRatio = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                double heightRatio = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                if (widthRatio != -1 && heightRatio != -1) {
                    // Bounds are set from screen size times ratio. For example, a 1080 px wide
                    // screen with widthRatio 0.5 gives right = 540, and the cast truncates
                    // fractions.
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLeft(0);
                    frameLayout.setRight((int) (ScreenUtils.getScreenWidth() * widthRatio));
                    frameLayout.setTop(0);
                    frameLayout.setBottom((int) (ScreenUtils.getScreenHeight() * heightRatio));
                    adHost.setContainer(frameLayout);
                    // This path returns at once and, unlike the others, skips
                    // controller.getOrCreate().
                    controller = ComponentManager.Companion.getInstance().getAdService().loadAdWithSize(activity, jsonObject, adCallback);
                    String description = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
                    handlers.put(adId, controller);
                    return controller;
                } else {
                    controller = ComponentManager.Companion.getInstance().getAdService().loadAd(adHost, adCallback);
                    String description = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
                    handlers.put(adId, controller);
                }
            } else {
                controller = ComponentManager.Companion.getInstance().getAdService().loadAd(adHost, adCallback);
                String description = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
                handlers.put(adId, controller);
            }
        }
        // Reached after a first loadAd and on every reuse of an existing controller.
        controller.getOrCreate();
        return controller;
    }


    public static boolean isAdShowing() {
        return adShowing;
    }

    /**
     * These static accessors hand out the live maps, so changes made through them affect this
     * helper directly.
     */
    public static HashMap getLoadedStates(ActivityComponentHelper activityComponentHelper) {
        return activityComponentHelper.loadedStates;
    }

    public static HashMap getHandlers(ActivityComponentHelper activityComponentHelper) {
        return activityComponentHelper.handlers;
    }

    public static HashMap getPendingActions(ActivityComponentHelper activityComponentHelper) {
        return activityComponentHelper.pendingActions;
    }

    /**
     * Both setters return the value they stored.
     */
    public static boolean setAdShowing(boolean bool) {
        adShowing = bool;
        return bool;
    }

    public static long getLastTimestamp() {
        return lastTimestamp;
    }

    public static long setLastTimestamp(long timestamp) {
        lastTimestamp = timestamp;
        return timestamp;
    }
}
