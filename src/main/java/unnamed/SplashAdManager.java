/*
 * Loads a splash ad from a primary placement and, when a secondary placement id is given, from
 * that secondary one at the same time, then picks one ad to show. load builds one shared
 * AdStateCallback, and both provider callbacks set status flags and forward to it; it then reports
 * to the AdLoadListener. startTimers posts a secondary deadline and an overall timeout on the main
 * looper. The lock, together with the stopped and primaryReady flags, makes load success and
 * timeout exclusive, so the listener hears at most one of them. showAd picks the ad by loaded
 * state and eCPM, shows it, and may post a timer that closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdManager {
    // 广告配置类，用于解析配置
    public static class AdConfig {
        /**
         * Fastjson fills these fields from the JSON keys named in the annotations.
         */
        @JSONField(name = "userGroup")
        public String userGroup;

        @JSONField(name = "timeout")
        public int timeout;

        // 获取用户组
        public String[] getUserGroups() {
            // Returns null rather than an empty array when no userGroup string was parsed; the
            // split separator comes from StringDecoder.
            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    private AdLoadListener listener;
    private AdControllerBase secondaryAd;
    private AdControllerBase currentAd;
    private AdStateCallback adCallback;
    private AdControllerBase primaryAd;
    // 打印标签 TAG
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 超时设置相关字段
    private int cachedTimeout = -1;                                   // 缓存的超时时间（秒）
    /**
     * Each timer stores its interval here in whole seconds, and the secondary onAdLoaded
     * multiplies it back by 1000. While it is -1 no timer has fired, so for example -1000 never
     * reaches a 3000 ms deadline.
     */
    private final AtomicInteger elapsedSeconds = new AtomicInteger(-1);        // 记录实际超时时间,初始化的值为-1
    /**
     * Set to true only after listener.onAdLoaded has run. onPrimaryTimeout checks it, so a timeout
     * that fires after a reported success is ignored.
     */
    private final AtomicBoolean stopped =new AtomicBoolean(false);   // 是否已通知加载成功，只通知一次

    // 广告状态相关字段
    private final AtomicBoolean adDelivered = new AtomicBoolean(false);        // 主广告是否加载成功
    /**
     * Set when the secondary ad loads. onDelayedLoad, the shared onAdFailed and showAd all read
     * it.
     */
    private final AtomicBoolean secondaryEnabled = new AtomicBoolean(false);    // 次广告是否加载成功
    /**
     * The shared onAdFailed combines this flag with secondaryFailed to decide whether every
     * requested placement has failed.
     */
    private final AtomicBoolean primaryFailed = new AtomicBoolean(false);      // 主广告是否失败
    private final AtomicBoolean secondaryFailed = new AtomicBoolean(false);   // 次广告是否失败

    // 超时相关字段
    private final AtomicBoolean primaryReady = new AtomicBoolean(false);       // 是否已超时
    private final Object lock = new Object();                           // 同步锁，保证超时与加载成功只处理其一

    // 广告加载及回调相关字段
    private final AtomicBoolean hasUserGroup = new AtomicBoolean(false);      // 是否配置了次广告位
    /**
     * Holds only the two load timers, so cancelTimeouts can clear everything on it without
     * touching the display timer on mainHandler.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the display timer posted by showAd. Provider callbacks clear it on show, on failure,
     * and for the primary also on video finish and skip.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashAdManager() {
    }

    /**
     * 启动超时定时器
     * 1、次广告超时回调比总超时提前10ms触发
     * 2、总超时到达后，若尚未通知加载成功则通知超时
     */
    public void startTimers() {
        // Clears earlier timers first, so calling this again does not leave old deadlines running
        // beside the new ones.
        cancelTimeouts();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // 从远程配置获取的超时时间（单位：毫秒）
        final int remoteTimeout = RemoteConfig.getInstance().getTimeoutMs();
        // 本地与远程超时时间中较小者（单位：毫秒）
        final int localTimeout = computeTimeout();

        // 1. 设置次广告超时回调（提前10ms触发）
        if (localTimeout > 0) {
            // The secondary deadline is the smaller of the local and remote timeouts, fired 10 ms
            // early. For example, a local 3 s and a remote 5000 ms give a callback at 2990 ms and
            // the overall timeout at 5000 ms. The early callback is skipped when the computed
            // value is not positive.
            timeoutHandler.postDelayed(() -> onDelayedLoad(localTimeout),
                    localTimeout - 10);
        }

        // 2. 设置总超时回调（远程配置超时时间）
        timeoutHandler.postDelayed(() -> onPrimaryTimeout(remoteTimeout),
                remoteTimeout);
    }

    /**
     * 取消超时任务，清除所有待处理的超时回调
     */
    public void cancelTimeouts() {
        // Passing null removes every pending runnable and message on timeoutHandler.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载主广告
     */
    private void loadPrimaryAd(Context context, String posId, ViewGroup container, @NonNull AdStateCallback callback) {

        // Describes the request: context, placement id, container view, enabled flag and a scene
        // string.
        AdHost adHost = new AdHost();
        adHost.setContext(context);
        adHost.setPlacementId(posId);
        adHost.setContainer(container);
        adHost.setEnabled(true);
        adHost.setScene(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The returned controller is stored in primaryAd. checkUserGroup reads it through the
        // field and returns false while it or its eCPM info is null.
        primaryAd = ComponentManager.Companion.getInstance().getAdService().loadAd(adHost, new AdCallback4() {
            /**
             * 检查用户组是否匹配
             */
            private boolean checkUserGroup() {
                if (primaryAd != null && primaryAd.getEcpmInfo() !=null) {
                    // Whether the eCPM source matches a user group; the result is passed on as the
                    // exposure flag.
                    return ComponentManager.Companion.getInstance().getAdService().isUserGroupMatched(primaryAd.getEcpmInfo().getSource());
                }
                return false;
            }

            @Override
            public void onAdFailed(String errorMessage) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage;
                // 取消展示计时
                mainHandler.removeCallbacksAndMessages(null);
                // Set before forwarding, so the shared onAdFailed sees this failure when it checks
                // both flags.
                primaryFailed.set(true);
                callback.onAdFailed(errorMessage);
            }

            @Override
            public void onAdShowed() {
                // Clears any display timer on mainHandler, then reports exposure with the
                // user-group match.
                mainHandler.removeCallbacksAndMessages(null);
                callback.onAdExposed(checkUserGroup());

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onAdSkipped();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Set before forwarding, so showAd and the shared onAdFailed treat the primary as
                // loaded. Primary success is forwarded right away, with no wait for a deadline.
                adDelivered.set(true);
                callback.onAdLoaded();
            }

            @Override
            public void onAdShowFailed(AdError4 error) {
                super.onAdShowFailed(error);
                mainHandler.removeCallbacksAndMessages(null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage() + StringDecoder.decode(new byte[]{}, new byte[]{});
                // A show failure reaches the listener as a dismissal.
                callback.onAdDismissed();

            }

            @Override
            public void onVideoFinish() {
                mainHandler.removeCallbacksAndMessages(null);
                // Video finish and skip both end up as listener.onAdExposed with the user-group
                // flag.
                callback.onVisibilityChanged(checkUserGroup());
            }

            @Override
            public void onSkippedVideo() {
                mainHandler.removeCallbacksAndMessages(null);
                callback.onWindowFocusChanged(checkUserGroup());
            }
        });

        String logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{});

        // Calls prepare and then load on the controller. primaryAd is already assigned at this
        // point, so checkUserGroup can read it.
        releaseAd(primaryAd);
    }

    /**
     * Converts the local timeout from seconds to ms and returns the smaller of it and the remote
     * ms value; a tie returns the remote value. A local 3 s against 5000 ms gives 3000, and a
     * local 6 s against 5000 ms gives 5000.
     */
    private int computeTimeout() {
        int localTimeout = getTimeout() * 1000;
        int remoteTimeout = RemoteConfig.getInstance().getTimeoutMs();
        if (localTimeout >= remoteTimeout) {
            return remoteTimeout;
        } else {
            return localTimeout;
        }
    }

    /**
     * 总超时逻辑：
     * 1. 若尚未通知加载成功，标记primaryReady为true
     * 2. 通知超时事件
     */
    private void onPrimaryTimeout(int interval) {
        // Stores whole seconds, so 5000 ms becomes 5.
        elapsedSeconds.set(interval / 1000);
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds.get() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Holding the lock keeps this from interleaving with the shared onAdLoaded. If success was
        // already reported nothing happens; otherwise primaryReady blocks any later success and
        // the listener gets onTimeout.
        synchronized (lock) {
            if (!stopped.get()) {
                primaryReady.set(true);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }
    }

    /**
     * 次广告超时逻辑：记录超时时间，若次广告已加载成功则通知加载成功
     */
    private void onDelayedLoad(int interval) {
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + interval + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Records that the secondary deadline has passed, so a secondary load that arrives later
        // can report at once.
        elapsedSeconds.set(interval / 1000);
        // If the secondary loaded before its deadline, its success was held back until now and is
        // sent through the shared callback.
        if (secondaryEnabled.get()) {
            adCallback.onAdLoaded();
        }
    }

    /**
     * 展示计时到达后通知当前广告
     */
    private void onFallbackTimeout(int interval) {
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + interval + StringDecoder.decode(new byte[]{}, new byte[]{});

        // Runs when the display interval from showAd expires; does nothing if no ad was chosen.
        if (currentAd != null) {
            currentAd.close();
        }
    }

    /**
     * 加载次广告
     */
    private void loadSecondaryAd(Context context, String posId, ViewGroup container, AdStateCallback callback) {
        String logInfo;

        AdHost adHost = new AdHost();
        adHost.setContext(context);
        adHost.setPlacementId(posId);
        adHost.setContainer(container);
        adHost.setEnabled(true);
        adHost.setScene(StringDecoder.decode(new byte[]{}, new byte[]{}));


        secondaryAd = ComponentManager.Companion.getInstance().getAdService().loadAd(adHost, new AdCallback4() {
            /**
             * 检查用户组是否匹配
             */
            private boolean checkUserGroup() {
                if (secondaryAd != null && secondaryAd.getEcpmInfo() != null) {
                    return ComponentManager.Companion.getInstance().getAdService().isUserGroupMatched(secondaryAd.getEcpmInfo().getSource());
                }
                return false;
            }

            @Override
            public void onAdFailed(String errorMessage) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage;

                // Set before forwarding, so the shared onAdFailed can see that both placements
                // failed.
                secondaryFailed.set(true);
                callback.onAdFailed(errorMessage);
            }

            @Override
            public void onAdShowed() {
                mainHandler.removeCallbacksAndMessages(null);
                callback.onAdExposed(checkUserGroup());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                callback.onAdSkipped();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            /**
             * 次广告加载成功，已到次广告超时时间时才通知加载成功
             */
            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                secondaryEnabled.set(true);
                // Secondary success is forwarded only after its deadline. Before onDelayedLoad
                // runs, -1000 < 3000 and the ad waits. Once onDelayedLoad stores 3, 3000 >= 3000
                // and success is reported here.
                if (elapsedSeconds.get() * 1000 >= computeTimeout()) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoFinish() {
                callback.onVisibilityChanged(checkUserGroup());
            }

            @Override
            public void onSkippedVideo() {
                callback.onWindowFocusChanged(checkUserGroup());
            }
        });

        logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + posId;
        // Same prepare-then-load sequence as for the primary, after secondaryAd is assigned.
        releaseAd(secondaryAd);
    }

    /**
     * The value is in seconds (computeTimeout multiplies it by 1000). It is read once from
     * FirstSplashConfig and cached; -1 marks "not read yet", so a configured -1 is read again on
     * every call.
     */
    public int getTimeout() {
        if (cachedTimeout == -1) {
            cachedTimeout = FirstSplashConfig.getInstance().getTimeout();
        }
        return cachedTimeout;
    }

    // 释放主次广告
    public void release() {
        // Destroys each controller that exists and clears its field, so a second call does
        // nothing.
        if (primaryAd != null) {
            primaryAd.destroy();
            primaryAd = null;
        }
        if (secondaryAd != null) {
            secondaryAd.destroy();
            secondaryAd = null;
        }
    }

    private void releaseAd(AdControllerBase ad) {
        // Sets the controller up and starts its request; both load methods call this right after
        // assigning their field.
        ad.prepare();
        ad.load();
    }

    public AdControllerBase getCurrentAd() {
        return currentAd;
    }


    /**
     * Clears the previous choice first, so nothing stale is shown if neither placement has loaded.
     */
    public void showAd(Activity activity) {
        // 收益对比后选择最终广告
        currentAd = null;

        // The primary is a candidate only after its onAdLoaded has set adDelivered.
        if (adDelivered.get()) {
            currentAd = primaryAd;
        }

        if (secondaryEnabled.get()) {
            if (currentAd == null) {
                currentAd = secondaryAd;
                String logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + computeTimeout() + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // With both loaded, the secondary wins only if its eCPM is strictly higher; for
                // example 12.0 against 15.0 picks the secondary, while a tie keeps the primary.
                double primaryPrice = currentAd.getEcpmInfo().getEcpm();
                double fallbackPrice = secondaryAd.getEcpmInfo().getEcpm();
                String logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + primaryPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackPrice;
                if (fallbackPrice > primaryPrice) {
                    currentAd = secondaryAd;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        // 投放广告
        if (currentAd != null) {
            // beforeShow runs before show on the chosen controller.
            currentAd.beforeShow();
            currentAd.show(activity);
            // Falls back to an empty placement id when the controller has no ad info.
            String adId =currentAd.getAdInfo()!=null ? currentAd.getAdInfo().getPlacementId() : "";
            String logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;

            // The interval is in seconds and -1 turns the display timer off. Otherwise any earlier
            // timer is replaced and the ad is closed after interval * 1000L ms; the long multiply
            // avoids int overflow.
            final int interval = RemoteConfig.getInstance().getInterval();
            if (interval != -1) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(() -> onFallbackTimeout(interval), interval * 1000L);
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            // Nothing to show, so a display timer left from an earlier call is cancelled.
            mainHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    // 载入广告
    public void load(@NonNull Context context, @NonNull String primaryAdPosId, @Nullable String secondaryAdPosId, @NonNull ViewGroup splashContainer) {
        // One instance is shared by both placements and replaced on each load call. The flags it
        // reads are instance fields and are not reset here.
        adCallback = new AdStateCallback() {
            // onAdClicked only sets this flag; the listener is not told about clicks.
            public boolean clicked = false;

            /**
             * 通知监听器曝光
             */
            private void notifyVisibility(boolean isOpenUrl) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (listener != null) {
                    listener.onAdExposed(isOpenUrl);
                }
            }

            @Override
            public void onAdLoaded() {
                // 同步检查是否已超时
                synchronized (lock) {
                    // If the overall timeout has already fired, success is dropped. Otherwise
                    // timers are cancelled and the listener is notified once, with stopped set
                    // afterwards to block repeats.
                    if (!primaryReady.get()) {
                        cancelTimeouts();
                        // 加载成功只通知一次
                        if (listener != null && !stopped.get()) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            listener.onAdLoaded();
                            stopped.set(true);
                        }
                    }
                }
            }

            /**
             * 全部失败时通知失败；有次广告位且已有广告加载成功时通知加载成功
             */
            @Override
            public void onAdFailed(String error) {
                // With a secondary configured, a single failure is final only when the other
                // placement has failed too.
                if (hasUserGroup.get()) {
                    if (primaryFailed.get() && secondaryFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String msg =StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
                        cancelTimeouts();
                        if (listener != null) {
                            listener.onAllFailed();
                        }
                    } else if (adDelivered.get() || secondaryEnabled.get()) {
                        cancelTimeouts();
                        // 走加载成功流程，与超时互斥且只通知一次
                        if (listener != null) {
                            onAdLoaded();
                        }
                    }
                } else {
                    // Primary-only mode: the primary's failure means everything failed.
                    if (primaryFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
                        cancelTimeouts();
                        if (listener != null) {
                            listener.onAllFailed();
                        }
                    }
                }
            }

            @Override
            public void onAdExposed(boolean isOpenUrl) {
                // Exposure, video finish and skip all arrive at the listener as onAdExposed with
                // the given flag.
                notifyVisibility(isOpenUrl);
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                notifyVisibility(isVisible);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                notifyVisibility(hasFocus);
            }

            @Override
            public void onAdSkipped() {
                if (listener != null) {
                    listener.onAdSkipped();
                }


            }

            @Override
            public void onAdClicked() {
                clicked = true;
            }
        };

        // 根据有无次广告位确定是否同时加载
        if (!TextUtils.isEmpty(secondaryAdPosId)) {
            // A null or empty secondary id leaves primary-only mode; any other value enables the
            // secondary request and the both-failed rule.
            hasUserGroup.set(true);
        }
        // The primary is requested first; both requests share adCallback.
        loadPrimaryAd(context, primaryAdPosId, splashContainer, adCallback);
        if (hasUserGroup.get()) {
            loadSecondaryAd(context, secondaryAdPosId, splashContainer, adCallback);
        }
    }

    /**
     * May be null; every notification checks for null before calling.
     */
    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }


    /**
     * Events sent out of the manager. For one load, onAdLoaded and onTimeout exclude each other
     * through the lock, and onAdLoaded is sent at most once.
     */
    public interface AdLoadListener {

        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 广告全部加载失败
         */
        void onAllFailed();

        void onAdExposed(boolean openUrl);

        void onAdSkipped();

        void onAdDismissed();

        /**
         * 广告加载超时
         */
        void onTimeout();
    }


    /**
     * Internal channel through which both provider callbacks report to the manager, which turns
     * these calls into AdLoadListener events.
     */
    public interface AdStateCallback {
        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 广告加载失败
         * @param error 错误信息
         */
        void onAdFailed(String error);

        void onAdClicked();

        void onAdDismissed();

        void onAdExposed(boolean openUrl);

        void onAdSkipped();

        void onVisibilityChanged(boolean visible);

        void onWindowFocusChanged(boolean hasFocus);
    }
}
