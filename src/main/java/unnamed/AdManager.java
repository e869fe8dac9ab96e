/*
 * Wraps one AdSession2 ad session, forwarding most lifecycle calls to it and fanning its event
 * callbacks out to listeners. The constructor builds an internal listener and hands it to the
 * session. Each event the session reports through that listener reaches the optional external
 * listener first, then each listener added through addListener. start and stop set a local active
 * flag and go through the AdLoadManager2 singleton, which reports back a Boolean; on a false
 * result the matching session call is run through AdTaskRunner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {
    /**
     * Copy-on-write so addListener may run while an event is being dispatched; each dispatch loop
     * walks the snapshot taken when it began, so a listener added mid-event first hears the next
     * event.
     */
    private final List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private final AdSession2 adHelper;
    /**
     * Only start and stop change this flag; it follows those calls, not the session's own state.
     */
    private boolean active = false;
    /**
     * Not final: setExternalListener can replace it, and the internal listener reads it when each
     * event fires, so a swap affects later events only.
     */
    private AdListener2 externalListener;

    public AdManager(Context context, @NonNull AdConfig4 config) {
        this(context, config, new AdLoadParams(), null);
    }

    public AdManager(Context context, @NonNull AdConfig4 config, AdLoadParams params) {
        this(context, config, params, null);
    }

    public AdManager(Context context, @NonNull AdConfig4 config, AdLoadParams params, AdListener2 listener) {
        this.externalListener = listener;
        // Forwards each event to the external listener, when set, then to every added listener in
        // order of addition; dispatchAdInfo, onAdDismissed and dispatchAdStatus have empty bodies,
        // so those events reach no listener.
        AdListener2 internalListener = new AdListener2() {
            @Override
            public void onAdShowFailed() {
                if (externalListener != null) externalListener.onAdShowFailed();
                for (AdListener2 l : listeners) l.onAdShowFailed();
            }

            @Override
            public void dispatchAdError(AdError3 error) {
                if (externalListener != null) externalListener.dispatchAdError(error);
                for (AdListener2 l : listeners) l.dispatchAdError(error);
            }

            @Override
            public void onAdPlayed() {
                if (externalListener != null) externalListener.onAdPlayed();
                for (AdListener2 l : listeners) l.onAdPlayed();
            }

            @Override
            public void dispatchAdInfo(AdError2 error) {}

            @Override
            public void onAdRendered() {
                if (externalListener != null) externalListener.onAdRendered();
                for (AdListener2 l : listeners) l.onAdRendered();
            }

            @Override
            public void onAdExposed() {
                if (externalListener != null) externalListener.onAdExposed();
                for (AdListener2 l : listeners) l.onAdExposed();
            }

            @Override
            public void onAdClicked() {
                if (externalListener != null) externalListener.onAdClicked();
                for (AdListener2 l : listeners) l.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                if (externalListener != null) externalListener.onAdClosed();
                for (AdListener2 l : listeners) l.onAdClosed();
            }

            @Override
            public void onAdDismissed() {}

            @Override
            public void onAdFailed(String reason) {
                // adHelper is read when the event fires; the field is assigned only after this
                // listener has been built and passed to the AdSession2 constructor.
                String logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (externalListener != null) externalListener.onAdFailed(reason);
                for (AdListener2 l : listeners) l.onAdFailed(reason);
            }

            @Override
            public void onAdLoaded() {
                String logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (externalListener != null) externalListener.onAdLoaded();
                for (AdListener2 l : listeners) l.onAdLoaded();
            }

            @Override
            public void onSkippedVideo() {
                if (externalListener != null) externalListener.onSkippedVideo();
                for (AdListener2 l : listeners) l.onSkippedVideo();
            }

            @Override
            public void dispatchAdStatus(AdError3 error) {}
        };

        // The session holds the internal listener, the only path in this class by which events
        // reach the listeners above.
        this.adHelper = new AdSession2(context, config, params, internalListener);
    }

    public void addListener(AdListener2 listener) {
        this.listeners.add(listener);
    }

    public void bindActivity(Activity activity) {
        adHelper.bindActivity(activity);
    }

    /**
     * active is set before the load request, so isActive reports true while the result is still
     * pending.
     */
    public void start() {
        this.active = true;
        String logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        // A true result needs no further step here; false makes the session start itself through
        // AdTaskRunner. The Boolean is unboxed by the if, so a null result throws
        // NullPointerException.
        AdLoadManager2.getInstance().load(this, new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{});
                    AdTaskRunner.execute(adHelper::start);
                }
            }
        });
    }

    public void loadAd(Activity activity, AdLoadParams params) {
        adHelper.loadAd(activity, params);
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Neither destroy nor dispose changes active; each maps to its own session method.
     */
    public void destroy() {
        adHelper.destroy();
    }

    /**
     * Clears active first, then makes the same AdLoadManager2 load call as start; only a false
     * result runs the session's stop through AdTaskRunner.
     */
    public void stop() {
        this.active = false;
        String logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        AdLoadManager2.getInstance().load(this, new AdCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adHelper.getAdId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{});
                    AdTaskRunner.execute(adHelper::stop);
                }
            }
        });
    }

    public String getAdId() {
        return adHelper.getAdId();
    }

    public void pause() {
        adHelper.pause();
    }

    public void show(Activity activity) {
        adHelper.show(activity, -1);
    }

    public void reset() {
        adHelper.reset();
    }

    public void setExternalListener(AdListener2 listener) {
        this.externalListener = listener;
    }

    public AdConfig3 getAdInfo() {
        return adHelper.getAdInfo();
    }

    /**
     * Calls the session's stop directly, without touching active or AdLoadManager2 as stop() does.
     */
    public void refresh() {
        adHelper.stop();
    }

    public void dispose() {
        adHelper.dispose();
    }

    public AdLoader getAdLoader() {
        return adHelper.getAdLoader();
    }

    public AdLoadParams getAdParams() {
        return adHelper.getAdParams();
    }
}
