/*
 * Runs one reward-ad round. tick uses the cached enablement and remainingTime to end at once, wait
 * for a time, or start the ad. A zero time starts a 5-second RxJava timer and sets waitingTick; if
 * onTimeUpdate arrives first, it cancels the timer and continues with that time, otherwise the
 * timer reports a wait timeout to the flow provider. startCouponRequest either reports a debug
 * price directly or loads an ad controller and posts its video-finish reward through
 * AdRequestManager2. The other outcomes end in finish, which posts a sticky ExitEvent and notifies
 * the flow provider.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.main.debug.InformationEdit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RewardManager {
  /**
   * Value meaning no time, stored by onTimeUpdate; tick and onTimeUpdate then end the flow without
   * an ad.
   */
  public static final long NO_DURATION = -1L;

  /**
   * 0 means no time has arrived yet. onTimeUpdate stores a value here only when no tick is
   * waiting.
   */
  private final AtomicLong remainingTime = new AtomicLong(0L);
  /**
   * Null until isEnabled first runs; the answer is then kept for the singleton's lifetime.
   */
  private Boolean adsAvailable;

  public AdControllerBase currentTask;

  /**
   * True from the point tick starts the timer until the timer fires or onTimeUpdate takes over.
   */
  private AtomicBoolean waitingTick = new AtomicBoolean(false);


  private static volatile RewardManager instance;


  /**
   * Kept so cancelTimer can dispose it; it is not cleared afterwards.
   */
  private Disposable timerDisposable;

  private RewardManager() {
  }

  private void cancelCurrentTask() {
    if (currentTask != null) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // Releasing before replacing means only one controller holds callbacks.
      currentTask.release();
      currentTask = null;
    }
  }

  private void notifyAdsReady() {
    postState(false);
    ComponentManager.Companion.getInstance().getFlowProvider().onWaitTimeout();
  }



  /**
   * The tick is delivered on an io thread, not the main thread.
   */
  private void scheduleTick() {
      timerDisposable=  Observable.timer(5000L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
             .subscribe(this::onTimerTick);
  }

  private void onRequestError(VolleyError error) {
    // 请求失败时，结束流程，并标记失败状态
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // A failed reward post ends the flow as an error with no reward.
    finish(true, false);
  }

  private void startCouponRequest(long duration) {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // The debug shortcut takes priority over loading a real ad.
    if (tryLocalReward()) return;

    cancelCurrentTask();
    AdHost hostData = new AdHost();
    hostData.setChannelId(AppHelper.getChannelId());
    // AdHost takes the duration as a string, e.g. 30 becomes "30".
    hostData.setDuration(String.valueOf(duration));

    this.currentTask = ComponentManager.Companion.getInstance()
                                          .getAdProvider().createAdController(hostData);
    currentTask.setCallback(new AdCallback4() {
      @Override
      public void onAdFailed(String errorMessage) {
        super.onAdFailed(errorMessage);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        finish(true, false);
      }

      @Override
      public void onVideoFinish() {
        super.onVideoFinish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reads the current task at finish time, so a released or replaced controller, or a
        // missing reward, ends the flow as an error.
        AdControllerBase task = RewardManager.this.currentTask;
        if (task == null) {
          finish(true, false);
        } else {
          AdInfo2 reward = task.getReward();
          if (reward == null) {
            finish(true, false);
          } else {
            RewardManager.submitReward(RewardManager.this, reward);
          }
        }
      }
    });
    currentTask.load();
  }

  /**
   * Applies only in debug mode, with a non-empty debug price that differs from the decoded
   * sentinel. For example, "1.5" is reported as the price with no ad shown; "abc" throws, returns
   * false and falls back to the real ad.
   */
  private boolean tryLocalReward() {
    if(DebugSwitch.isDebugEnabled()){
      String gold =InformationEdit.getDebugPrice();
      if(!TextUtils.isEmpty(gold)) {
        String sentinel = StringDecoder.decode(new byte[]{}, new byte[]{});
        if(!sentinel.equals(gold)){
          AdInfo2 adInfo = new AdInfo2();
          adInfo.setPlacementId(StringDecoder.decode(new byte[]{}, new byte[]{}));
          adInfo.setAppId(StringDecoder.decode(new byte[]{}, new byte[]{}));
          adInfo.setSourceType(AInfoAdSourceType.REWARD_VIDEO);
          adInfo.setSlotId(StringDecoder.decode(new byte[]{}, new byte[]{}));
          try {
            adInfo.setPrice(Double.parseDouble(gold));
          } catch (NumberFormatException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
          }
          reportReward(adInfo);
          return true;
        }
      }
    }
    return false;
  }

  public static RewardManager getInstance() {
    if (instance == null) {
      synchronized (RewardManager.class) {
        if (instance == null) {
          instance = new RewardManager();
        }
      }
    }
    return instance;
  }

  /**
   * The sticky post lets subscribers that register later still get the coin result.
   */
  private void postState(boolean coinResult) {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + coinResult;
    ComponentManager.Companion.getInstance().getStateProvider().onStateChanged();
    EventBus.getDefault().postSticky(new ExitEvent(coinResult));
  }

  private void onTimerTick(Long time) throws Exception {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // Clearing this makes a late onTimeUpdate be stored rather than start the ad.
    waitingTick.set(false);
    notifyAdsReady();
  }

  /**
   * Posts four adInfo fields as JSON. Success goes to onRewardSuccess and a request error to
   * onRequestError; any exception ends the flow as an error.
   */
  private void reportReward(AdInfo2 adInfo) {
    try {
      JSONObject json = new JSONObject();
      json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getPlacementId());
      json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getRewardAmount());
      json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getPrice());
      json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getSourceType());
      StringDecoder.decode(new byte[]{}, new byte[]{});
      String message = StringDecoder.decode(new byte[]{}, new byte[]{})+json.toString();
      AdRequestManager2.getInstance()
                       .loadAdWithTimeout(json, response -> onRewardSuccess(adInfo, response),
                                     error -> onRequestError(error));
    } catch (Exception e) {
      e.printStackTrace();
      finish(true, false);
    }
  }

  /**
   * Both flags are forwarded unchanged: the ad paths pass error=true, even on success, and the
   * disabled or no-time paths pass false.
   */
  private void finish(boolean error, boolean flag) {
    postState(flag);
    ComponentManager.Companion.getInstance().getFlowProvider().onFlowFinished(error, flag);


  }

  /**
   * Static bridges used from the anonymous AdCallback4.
   */
  public static void finishFor(RewardManager rewardManager, boolean error, boolean flag) {
    rewardManager.finish(error, flag);
  }

  public static void submitReward(RewardManager rewardManager, AdInfo2 adInfo2) {
    rewardManager.reportReward(adInfo2);
  }

  private void onRewardSuccess(AdInfo2 adInfo2, JSONObject jSONObject) {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // isEnabled reads this stored flag, but only while adsAvailable is still null.
    UserPreferences.getInstance().setStoredFlagAndCommit(true);
    UserPreferences.getInstance().putStoredString(String.valueOf(adInfo2.getRewardAmount()));
    finish(true, true);
  }

  public void onTimeUpdate(long timeMinutes) {
    // For example, after tick saw 0, onTimeUpdate(30) cancels the timer and starts the ad with 30,
    // and onTimeUpdate(-1) finishes without an ad.
    if (waitingTick.get()) {
      // 如果之前已经调度过定时器，此刻更新了联网拿到的时间，则取消旧定时器并立即用最新时间继续
      waitingTick.set(false);
      cancelTimer(); // 取消定时器
      if (timeMinutes != NO_DURATION) {
        startCouponRequest(timeMinutes);
      } else {
        finish(false, false);
      }
    } else {
      // 普通更新
      remainingTime.set(timeMinutes);
    }
  }

  public void tick() {
    if (isEnabled()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + remainingTime.get();
      long duration = remainingTime.get();
      // For example, 0 waits up to 5 s for a time, -1 ends the flow, and 15 starts the ad with
      // duration 15.
      if(duration == 0L){
        // remainingTime 为 0，表示可能正在等待服务端下发时间
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        waitingTick.set(true);
        scheduleTick();

      } else if(duration == NO_DURATION){
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        waitingTick.set(false);
        finish(false, false);
      } else {
        // 之前已经拿到了时间，直接走正常逻辑
        waitingTick.set(false);
        startCouponRequest(duration);
      }
    } else {
      // 禁用状态，直接结束流程
      waitingTick.set(false);
      finish(false, false);
    }
  }


  public void cancelTimer() {
    // Does nothing if no timer was ever scheduled.
    if(timerDisposable != null) {
      timerDisposable.dispose();
    }
  }


  public boolean isEnabled() {
    // Checked in order: reward disabled gives false; a stale date gives true, ignoring the
    // notification and stored flag; a non-empty start notification or the stored flag gives false;
    // otherwise true.
    if (adsAvailable == null) {
      if(!UserPreferences.getInstance().isRewardEnabled()) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        adsAvailable = false;
        return false;
      }
      if (UserPreferences.getInstance().isDateStale()) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        adsAvailable = true;
        return true;
      }
      String startNotification = ComponentManager.Companion.getInstance().getNotificationProvider().getStartNotification();
      if (!TextUtils.isEmpty(startNotification) || UserPreferences.getInstance().getStoredFlag()) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        adsAvailable = false;
        return false;
      }
      adsAvailable = true;
    }
    return adsAvailable;
  }




}
