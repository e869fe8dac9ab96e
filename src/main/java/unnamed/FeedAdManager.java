/*
 * Keeps one ad controller per placement id and drives it from JSON requests. loadAd creates or
 * reuses the controller, attaches its event callback and starts loading, while resumeAd, pauseAd,
 * updateLayout and updateAdView look the controller up by the id read from the request. Each event
 * is sent back to the caller as a JSON string through StringCallback, with a status number and,
 * once the ad is loaded, its size in dp. The ready flag set on load gates updateLayout, and the
 * flag stored by updateLayout is later passed to refreshAdView. After destroy the host view is
 * gone and the controller map is empty, so lookups find nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdManager {
    private static final String stringKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Host view that ad containers are added to, laid out in and refreshed through; destroy sets
     * it to null, so the load callback checks it before use.
     */
    private FeedAdContainerView container;
    /**
     * Set once by destroy and never cleared; the layout, update, failed and loaded paths return
     * early when it is true.
     */
    private boolean destroyed;
    /**
     * Controllers keyed by placement id, one per id; a repeated loadAd for the same id reuses the
     * stored controller.
     */
    private HashMap<String, AdControllerBase> holders = new HashMap<>();
    /**
     * Per-id readiness: false from the start of each loadAd, true after onAdLoaded; updateLayout
     * only positions an ad whose flag is true.
     */
    private HashMap<String, Boolean> readyFlags = new HashMap<>();
    /**
     * Per-id flag stored by updateLayout and handed to refreshAdView; an id with no entry is
     * treated as false.
     */
    private HashMap<String, Boolean> expandFlags = new HashMap<>();
    private Activity activity;
    /**
     * Window position of the host view, taken once in the constructor; updateLayout adds it to
     * every requested x and y.
     */
    private final int[] location;

    public FeedAdManager(FeedAdContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
        this.location = new int[]{0, 0};
        // Fills the two-element array in place with the host view's left and top in window
        // coordinates.
        container.getLocationInWindow(location);
    }

    /**
     * Returns true only when the request names an id with a stored controller and resume was
     * called on it; a null request, a missing or empty id, or an unknown id gives false.
     */
    public boolean resumeAd(JSONObject data) {
        if (data == null) {
            return false;
        }
        String adId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString returns an empty string for a missing key, which this check turns into a false
        // result.
        if (!TextUtils.isEmpty(adId)) {
            AdControllerBase adController = holders.get(adId);
            if (adController != null) {
                adController.resume();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return  true;
            }
        }
        return  false;
    }

    /**
     * Same lookup as resumeAd but calls pause; true only when a controller was found for the id.
     */
    public boolean pauseAd(JSONObject data) {
        if (data == null) {
            return false;
        }
        String adId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdControllerBase adController = holders.get(adId);
            if (adController != null) {
                adController.pause();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return  true;
            }
        }
        return  false;
    }

    /**
     * Re-applies the stored expand flag to the ad's container and asks its controller to refresh;
     * does nothing after destroy or for an unknown id.
     */
    public void updateAdView(JSONObject data) {
        if(destroyed || holders == null) {
            return;
        }
        String adId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdControllerBase adController = holders.get(adId);
        if(null != adController) {
            AdHost adHost = adController.getHost();
            ViewGroup container = adHost.getContainer();
            Boolean expand = expandFlags.get(adId);
            // this.container is the host view; the local container shadows it and is the ad's own
            // view group.
            this.container.refreshAdView(container, expand != null ? expand : false);
            adController.refresh();
        }
    }

    /**
     * Marks the manager destroyed, empties and drops the host view, and clears the controller map;
     * the ready and expand maps keep their entries.
     */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if(holders != null) {
            holders.clear();
        }
    }

    /**
     * Converts the requested dp position to px, records the expand flag for the id, and, if that
     * id's ad has finished loading, moves its container to the position offset by the host view's
     * window location.
     */
    public void updateLayout(JSONObject data) {
        if (data == null) {
            return;
        }
        int x = DisplayUtils.dpToPx((float) (data.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        int y = DisplayUtils.dpToPx((float) (data.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        String adId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isSmallWidow = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean first = data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored before the readiness check, so a flag sent before the ad loads is still used by
        // later refreshAdView calls.
        expandFlags.put(adId, isSmallWidow);
        AdControllerBase holder = holders.get(adId);
        if (holder != null && Boolean.TRUE.equals(readyFlags.get(adId))) {
            if (destroyed) {
                return;
            }
            AdHost adHost = holder.getHost();
            if (adHost != null) {
                ViewGroup adContainer = adHost.getContainer();
                if (adContainer != null) {
                    // Example: if dpToPx gives x = 30 and y = 200 and location is [16, 120], the
                    // ad is laid out at 46, 320.
                    this.container.layoutAdView(adContainer, x + location[0], y + location[1], isSmallWidow, first);
                }
            }
        }
    }

    /**
     * Creates the controller for the id if needed, attaches a new callback and starts loading;
     * returns the controller, or null when the request or activity is null. Every event of this
     * load reports through the same callbackData object, seeded with the id, so fields written by
     * one event stay in the JSON of later events unless overwritten.
     */
    public AdControllerBase loadAd(JSONObject data, final StringCallback callback) throws JSONException {
        if (data == null || activity == null) {
            return null;
        }
        final String adId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int adWidth = DisplayUtils.dpToPx((float) (data.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        final JSONObject callbackData = new JSONObject();
        callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdControllerBase adController = holders.get(adId);
        // Reset even when the controller is reused, so updateLayout ignores the id until this load
        // reports loaded.
        readyFlags.put(adId, Boolean.FALSE);
        if (adController == null) {
            FrameLayout container = new FrameLayout(activity);
            // Setting left and right gives the new frame a width of adWidth px before any layout
            // pass; a width of 0 or less leaves it unset.
            if (adWidth > 0) {
                container.setLeft(0);
                container.setRight(adWidth);
            }
            AdHost adHost = new AdHost();
            adHost.setContext(activity);
            adHost.setPlacementId(adId);
            adHost.setContainer(container);
            adController = ComponentManager.Companion.getInstance().getAdComponent().createFeedAd(adHost);
            holders.put(adId, adController);
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        }

        // A new callback object is set on every call, also for a reused controller.
        adController.setCallback(new AdCallback4() {

            @Override
            public void onAdFailed(String error) {
                // A failure after destroy is not reported; otherwise status 2 is sent to the
                // caller.
                if (destroyed) {
                    return;
                }
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(callbackData.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
            }

            @Override
            public void onAdLoaded() {

                // Ignored after destroy; otherwise marks the id ready and sends status 1 before
                // the view is attached.
                if (destroyed) {
                    return;
                }
                readyFlags.put(adId, Boolean.TRUE);
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                if (callback != null) {
                    callback.onResult(callbackData.toString());
                }
                // The controller is looked up again here, so an id cleared by destroy stops the
                // attach.
                final AdControllerBase controller = holders.get(adId);
                if (controller == null) {
                    return;
                }
                AdHost adHost = controller.getHost();
                // This is the manager's host view field, not the local declared below, and it is
                // null after destroy.
                if (container == null) {
                    return;
                }
                if (adHost == null) {
                    return;
                }
                ViewGroup container = adHost.getContainer();
                if (container == null) {
                    return;
                }
                // The container is handed to the host view first; its children are then cleared
                // and its width set to adWidth px, or MATCH_PARENT when adWidth is 0 or less.
                FeedAdManager.this.container.addAdView(adWidth, container);
                container.removeAllViews();
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = adWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth;

                container.setLayoutParams(layoutParams);
                controller.bindActivity(activity);
                // Posted to the container's queue so the height is read after pending UI work,
                // when a measured size may be available.
                container.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Status 9 is sent with the width converted back to dp and the height
                            // in dp.
                            callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                            callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(adWidth));

                            int height = container.getHeight();
                            if (height <= 0) {
                                // Not measured yet: report the height once the next layout pass has run
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Reports whatever height the first global layout gives, then
                                // removes itself through the reference kept in the view tag.
                                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

                                    @Override
                                    public void onGlobalLayout() {
                                        int realHeight = container.getHeight();
                                        try {
                                            callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                            callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(realHeight));
                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth
                                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + realHeight;
                                            if (callback != null) {
                                                callback.onResult(callbackData.toString());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Object currentListener = container.getTag();
                                        if (currentListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                            container.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) currentListener);
                                            container.setTag(null);
                                        }
                                    }

                                };
                                // A listener left by an earlier post for this container is removed
                                // first, so the tag tracks at most one waiting listener.
                                Object oldListener = container.getTag();
                                if (oldListener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                    ViewTreeObserver.OnGlobalLayoutListener old = (ViewTreeObserver.OnGlobalLayoutListener) oldListener;
                                    ViewTreeObserver observer = container.getViewTreeObserver();
                                    observer.removeOnGlobalLayoutListener(old);
                                }
                                container.setTag(listener);
                                ViewTreeObserver observer = container.getViewTreeObserver();
                                observer.addOnGlobalLayoutListener(listener);
                                return;
                            }
                            // The height is already known, so it is reported right away in dp.
                            callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(height));

                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            final String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adWidth
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
                            if (callback != null) {
                                callback.onResult(callbackData.toString());
                            }

                        } catch (JSONException e) {
                        }
                    }
                });
            }

            @Override
            public void onAdImpression() {
                // Unlike failed and loaded, the impression, close and click events still report
                // after destroy.
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(callbackData.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onAdClosed() {
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(callbackData.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onAdClicked() {
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.onResult(callbackData.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A click re-applies the stored expand flag through refreshAdView; an id with no
                // stored controller stops here.
                AdControllerBase controller = holders.get(adId);
                if (controller == null) {
                    return;
                }
                AdHost host = controller.getHost();
                ViewGroup container = host.getContainer();
                Boolean expand = expandFlags.get(adId);
                FeedAdManager.this.container.refreshAdView(container, expand == null ? false : expand);
            }
        });
        // load is called only after the callback is in place.
        adController.load();
        return adController;
    }
}
