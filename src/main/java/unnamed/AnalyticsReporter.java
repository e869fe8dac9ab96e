/*
 * Builds JSON analytics events and hands each one to Analytics.trackEvent, while moving a shared
 * float, currentStage, through a staged flow. Every report method starts from buildEvent, which
 * stamps a string, an integer event code and the cached isEnabled result, then adds fields through
 * helpers such as putIfNotEmpty, copyAll, addTimestamps, addNetworkInfo, addChannelId and
 * addElapsed. All state is static: while they stay set, the AtomicBoolean guards let only the
 * first call send codes 3, 4, 5, 6 and 7 and the shared error event. Timestamps are written once
 * and read later when events compute elapsed times. A session end requested before
 * reportVisibility is held in idleFlag and sent from reportVisibility.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one stage, one set of guards and one set of
 * timestamps.
 */
public class AnalyticsReporter {

    // ===== 阶段常量：与当前阶段 currentStage 的取值对应 =====
    public static final float STAGE_1 = 1.0f;
    /**
     * Sub-stages are decimals: reportToggle's 2.11 and 2.12 sit between 2.1 and 2.2, while 2.51 is
     * above 2.5. The code only compares the stage against 1.0, 7.0 and 8.0, and every 2.x value
     * lies between 1.0 and 7.0.
     */
    public static final float STAGE_2 = 2.0f;
    public static final float STAGE_2_1 = 2.1f;
    public static final float STAGE_2_2 = 2.2f;
    public static final float STAGE_2_3 = 2.3f;
    public static final float STAGE_2_4 = 2.4f;
    public static final float STAGE_2_5 = 2.5f;

    public static final float STAGE_2_11 = 2.11f;
    public static final float STAGE_2_12 = 2.12f;

    public static final float STAGE_2_21 = 2.21f;
    public static final float STAGE_2_22 = 2.22f;

    public static final float STAGE_2_31 = 2.31f;
    public static final float STAGE_2_32 = 2.32f;

    public static final float STAGE_2_41 = 2.41f;
    public static final float STAGE_2_42 = 2.42f;

    public static final float STAGE_2_51 = 2.51f;
    public static final float STAGE_2_52 = 2.52f;

    public static final float STAGE_3 = 3.0f;

    public static final float STAGE_4_1 = 4.1f;
    public static final float STAGE_4_2 = 4.2f;
    public static final float STAGE_4_3 = 4.3f;

    public static final float STAGE_5_1 = 5.1f;
    public static final float STAGE_5_2 = 5.2f;

    public static final float STAGE_6 = 6.0f;
    public static final float STAGE_7 = 7.0f;

    public static final float STAGE_8 = 8.0f;
    public static final float STAGE_9 = 9.0f;
    public static final float STAGE_10 = 10.0f;

    // ===== 状态位：避免重复上报 & 控制生命周期逻辑 =====
    public static final AtomicBoolean readyFlag = new AtomicBoolean(false);           // 是否已上报 type 4 事件
    public static final AtomicBoolean visibleFlag = new AtomicBoolean(false);         // 是否已上报 type 6 事件
    public static final AtomicBoolean sessionEndedFlag = new AtomicBoolean(false);    // 是否已经上报会话结束
    public static final AtomicBoolean errorSentFlag = new AtomicBoolean(false);       // 是否已经发送过错误事件
    public static final AtomicBoolean mergedSentFlag = new AtomicBoolean(false);      // 当前未使用
    public static final AtomicBoolean startupSentFlag = new AtomicBoolean(false);     // 是否已经上报 type 5 事件
    public static final AtomicBoolean flag3SentFlag = new AtomicBoolean(false);       // 是否已经上报 flag3
    public static final AtomicBoolean idleFlag = new AtomicBoolean(false);            // 未可见时请求过结束会话，可见后补发

    // ===== 时间戳信息 =====
    public static long firstLaunchTime = 0L;  // 启动时间戳（只记录一次）
    /**
     * reportSessionEnd subtracts this to get the session duration, and leaves the duration out
     * while it is still 0.
     */
    public static long sessionStartTime = 0L;  // 本次会话开始时间（只记录一次）
    /**
     * Set when the session-end event is sent. addElapsed measures from it and adds nothing while
     * it is still 0.
     */
    public static long foregroundStartTime = 0L;  // 会话结束时刻
    /**
     * addTimestamps writes its second elapsed field only once this is non-zero.
     */
    public static long firstActionTime = 0L; // 上报 flag3 后记录的时间（只记录一次）

    // ===== 渠道信息 =====
    public static String channelId = "";

    // ===== 预解码的字符串 =====
    public static final String labelKeyA = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final String labelKeyB = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    // ===== 当前阶段 =====
    public static float currentStage = 0.0f;

    // ===== 缓存的配置标志，写入每个事件 =====
    public static Boolean cachedEnabled = null;

    /**
     * Asks UserPreferences once and caches the answer. Every buildEvent call comes through here,
     * so a later preference change is not seen unless cachedEnabled is set back to null. After
     * resetCachedFlag it returns false without asking again.
     */
    public static boolean isEnabled() {
        if (cachedEnabled == null) {
            cachedEnabled = UserPreferences.getInstance().isNotLegacyValue();
        }
        return cachedEnabled;
    }

    /**
      * 记录启动时间
      */
    public static void markLaunchTime() {
        // The zero check lets only the first call record a time, so a repeat call keeps the
        // original launch time and addTimestamps keeps measuring from it.
        if (firstLaunchTime == 0L) {
            firstLaunchTime = System.currentTimeMillis();
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String keyTag = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String line = keyTag + firstLaunchTime;
        }
    }

    /**
      * 记录 flag3 上报后的时间
      */
    public static void markFirstTime() {
        // reportFlag3 calls this after its event is tracked. From then on, addTimestamps also adds
        // the time elapsed since this moment.
        if (firstActionTime == 0L) {
            firstActionTime = System.currentTimeMillis();
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String keyTag = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String line = keyTag + firstActionTime;
        }
    }

    /**
     * reportVisibility calls this just before any deferred session end, so that end reports a
     * duration near 0 ms. Otherwise the first later onForeground or onBackground measures from
     * here: called 30 seconds later, it gives a duration of about 30000.
     */
    public static void markSessionStartTime() {
        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis();
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String keyTag = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String line = keyTag + sessionStartTime;
        }
    }

    /**
      * 将缓存的标记置为 false
      */
    public static void resetCachedFlag() {
        // Sets FALSE rather than null, so isEnabled keeps returning false without reloading. Every
        // later event carries false in its flag field.
        cachedEnabled = Boolean.FALSE;
    }

    // ===== 埋点上报入口 =====

    public static void reportInitState() {
        // Sends a code 50 event. putIfNotEmpty drops the empty value, so at most its label entry
        // is added. The stage moves to 2.1.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putIfNotEmpty(event, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2_1;
    }

    public static void reportChoice(boolean flag) {
        // Code 51 events record a yes/no choice: the flag picks one of two decoded labels stored
        // through putIfNotEmpty, and also picks the stage, true giving 2.31 and false 2.32.
        // reportToggle, reportDecision, reportOptOut and reportConsentResult use the same label
        // bytes and differ in the stage pair they set.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String attrKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        String stateLabel;
        if (flag) {
            byte[] part1 = new byte[]{-56, -88, -67, -45, -77, -70};
            stateLabel = StringDecoder.decode(part1, new byte[]{});
        } else {
            byte[] part2 = new byte[]{-53, -77, -93, -46, -116, -88};
            stateLabel = StringDecoder.decode(part2, new byte[]{});
        }

        putIfNotEmpty(event, attrKey, stateLabel);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);

        if (flag) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }

    public static void reportStatusB() {
        // Same shape as reportInitState, code 50 with an empty value, but it leaves the stage at
        // 2.5.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putIfNotEmpty(event, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2_5;
    }

    public static void reportStatusC() {
        // Sends a code 2 event with only the buildEvent fields. Stage 2.0 is below every 2.x
        // sub-stage.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2;
    }

    public static void reportStatusD() {
        // Same code 50 shape; sets stage 2.3.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putIfNotEmpty(event, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2_3;
    }

    public static void reportStatusE() {
        // Same code 50 shape; sets stage 2.2.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putIfNotEmpty(event, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2_2;
    }

    public static void reportStatusF() {
        // Same code 50 shape; sets stage 2.4.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putIfNotEmpty(event, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_2_4;
    }

    public static void reportStatusG() {
        // Sends a code 1 event. Stage 1.0 is the lowest value at which reportAlert and
        // reportMessage send, so while currentStage is still at its initial 0, those error events
        // are dropped.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);
        currentStage = STAGE_1;
    }

    public static void reportDeviceInfo(JSONObject extra) {
        // readyFlag is shared by reportDeviceInfo, reportDeviceInfoB and reportDeviceInfoAlt, so
        // only the first of the three to run sends a code 4 event. The stage it leaves (4.2, 4.3
        // or 4.1) shows which one won, and later calls return without doing anything.
        if (readyFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            // Extra entries are copied after buildEvent and before the timestamps. They can
            // therefore replace base fields, but addTimestamps overwrites them if names clash. A
            // null extra adds nothing.
            copyAll(event, extra);
            addTimestamps(event);
            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_4_2;
        }
    }

    public static void reportDeviceInfoB(JSONObject extra) {
        // Same once-only guard as reportDeviceInfo; this path sets stage 4.3 when it wins.
        if (readyFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            copyAll(event, extra);
            addTimestamps(event);
            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_4_3;
        }
    }

    public static void reportDeviceInfoAlt(JSONObject extra) {
        // Same once-only guard as reportDeviceInfo; this path sets stage 4.1 when it wins.
        if (readyFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            copyAll(event, extra);
            addTimestamps(event);
            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_4_1;
        }
    }

    public static void reportFlag3(boolean flag) {
        // Only the first call sends. If putting the boolean throws a JSONException, the exception
        // is printed and the event is still sent without that field.
        if (flag3SentFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            try {
                String stateKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(stateKey, flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_3;
            // Runs after the stage moves to 3.0. Events built after this point get the extra
            // elapsed field from addTimestamps.
            markFirstTime();
        }
    }

    public static void reportStartupFlag(boolean flag) {
        // startupSentFlag is shared with reportStartupFlagAlt, so one code 5 event goes out in
        // total: 5.2 is set by this path and 5.1 by the other.
        if (startupSentFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            // Timestamps go in before the flag entry; the code 3 event carries none.
            addTimestamps(event);
            try {
                String stateKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(stateKey, flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_5_2;
        }
    }

    public static void reportStartupFlagAlt(boolean flag) {
        // Same once-only guard as reportStartupFlag; sets stage 5.1 when it wins.
        if (startupSentFlag.compareAndSet(false, true)) {
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            addTimestamps(event);
            try {
                String stateKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(stateKey, flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_5_1;
        }
    }

    /**
     * Both lifecycle callbacks take the same path. Which one fires first does not matter, since
     * reportSessionEnd defers until visible and then sends at most once.
     */
    public static void onForeground() {
        endSession();
    }

    public static void onBackground() {
        endSession();
    }

    public static void reportAlert(@NonNull String message) {
        // Sends only while the stage is at least 1.0 and below 7.0. At 2.31 it sends; at 7.0 after
        // a session end, or at the initial 0, it does not. errorSentFlag is shared with
        // reportMessage, so whichever of the two sends first blocks the other.
        if (currentStage >= STAGE_1 && currentStage < STAGE_7) {
            if (errorSentFlag.compareAndSet(false, true)) {
                JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                addTimestamps(event);
                try {
                    String msgKey = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    );
                    event.put(msgKey, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The channel id and the time since session end are each added only when set, so
                // an alert sent before any session end has no elapsed field.
                addChannelId(event);
                addElapsed(event);

                String eventName = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                Analytics.trackEvent(eventName, event);
            }
        }
    }

    public static void reportMessage(@NonNull String message) {
        // Same as reportAlert but with code 10 and an upper bound of 8.0. It still sends at stage
        // 7.0 after a session end, where addElapsed supplies the time since that end, for example
        // about 5000 ms if called five seconds later.
        if (currentStage >= STAGE_1) {
            if (currentStage < STAGE_8) {
                if (errorSentFlag.compareAndSet(false, true)) {
                    JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                    addTimestamps(event);
                    try {
                        String msgKey = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                        );
                        event.put(msgKey, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    addChannelId(event);
                    addElapsed(event);

                    String eventName = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    );
                    Analytics.trackEvent(eventName, event);
                }
            }
        }
    }

    public static void reportToggle(boolean flag) {
        // Code 51 choice event like reportChoice; the flag selects stage 2.11 or 2.12.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String attrKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        String stateLabel;
        if (flag) {
            byte[] part1 = new byte[]{-56, -88, -67, -45, -77, -70};
            stateLabel = StringDecoder.decode(part1, new byte[]{});
        } else {
            byte[] part2 = new byte[]{-53, -77, -93, -46, -116, -88};
            stateLabel = StringDecoder.decode(part2, new byte[]{});
        }

        putIfNotEmpty(event, attrKey, stateLabel);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);

        if (flag) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    public static void reportDecision(boolean flag) {
        // Code 51 choice event like reportChoice; the flag selects stage 2.21 or 2.22.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String attrKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        String stateLabel;
        if (flag) {
            byte[] part1 = new byte[]{-56, -88, -67, -45, -77, -70};
            stateLabel = StringDecoder.decode(part1, new byte[]{});
        } else {
            byte[] part2 = new byte[]{-53, -77, -93, -46, -116, -88};
            stateLabel = StringDecoder.decode(part2, new byte[]{});
        }

        putIfNotEmpty(event, attrKey, stateLabel);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);

        if (flag) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }

    public static void reportOptOut(boolean flag) {
        // Code 51 choice event like reportChoice; the flag selects stage 2.51 or 2.52.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String attrKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        String stateLabel;
        if (flag) {
            byte[] part1 = new byte[]{-56, -88, -67, -45, -77, -70};
            stateLabel = StringDecoder.decode(part1, new byte[]{});
        } else {
            byte[] part2 = new byte[]{-53, -77, -93, -46, -116, -88};
            stateLabel = StringDecoder.decode(part2, new byte[]{});
        }

        putIfNotEmpty(event, attrKey, stateLabel);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);

        if (flag) {
            currentStage = STAGE_2_51;
        } else {
            currentStage = STAGE_2_52;
        }
    }

    public static void reportConsentResult(boolean result) {
        // Code 51 choice event like reportChoice; the result selects stage 2.41 or 2.42.
        JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String attrKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        String stateLabel;
        if (result) {
            byte[] part1 = new byte[]{-56, -88, -67, -45, -77, -70};
            stateLabel = StringDecoder.decode(part1, new byte[]{});
        } else {
            byte[] part2 = new byte[]{-53, -77, -93, -46, -116, -88};
            stateLabel = StringDecoder.decode(part2, new byte[]{});
        }

        putIfNotEmpty(event, attrKey, stateLabel);
        String eventName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        Analytics.trackEvent(eventName, event);

        if (result) {
            currentStage = STAGE_2_41;
        } else {
            currentStage = STAGE_2_42;
        }


    }

    public static void reportVisibility() {
        // Only the first call sends the code 6 event. idleFlag is read first, so the event records
        // whether a session end was requested while not yet visible.
        if (visibleFlag.compareAndSet(false, true)) {
            boolean ready = idleFlag.get();
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            addNetworkInfo(event);
            try {
                String readyKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(readyKey, ready);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            currentStage = STAGE_6;
            // The session start is stamped before the deferred end below, so that end has a start
            // time to subtract.
            markSessionStartTime();
            // 之前未可见时请求过结束会话，此时补发
            if (ready) {
                // visibleFlag is already true here, so reportSessionEnd sends the code 7 event
                // instead of deferring again.
                endSession();
            }
        }
    }

    /**
     * Shared route for onForeground, onBackground and reportVisibility into reportSessionEnd.
     */
    private static void endSession() {
        reportSessionEnd();
    }

    public static void reportSessionEnd() {
        // Before visibility, this only sets idleFlag and sends nothing; reportVisibility replays
        // the request. After visibility, sessionEndedFlag lets exactly one call through.
        if (!visibleFlag.get()) {
            idleFlag.set(true);
        } else if (sessionEndedFlag.compareAndSet(false, true)) {
            // Stamped before sending, so addElapsed in later message events measures from this
            // moment.
            foregroundStartTime = System.currentTimeMillis();
            JSONObject event = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
            addNetworkInfo(event);

            try {
                // With no recorded start, the duration field is left out rather than computed from
                // 0.
                if (sessionStartTime > 0L) {
                    String durKey = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                    );
                    event.put(durKey, System.currentTimeMillis() - sessionStartTime);
                }
                // This put sits in the same try as the duration put, so a JSONException there also
                // skips the channel id.
                addChannelId(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String eventName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            Analytics.trackEvent(eventName, event);
            // Stage 7.0 stops reportAlert but still lets reportMessage send.
            currentStage = STAGE_7;
        }
    }

    @NonNull
    public static JSONObject buildEvent(@NonNull String suffixKey, int alertBarShown) {
        JSONObject event = new JSONObject();
        try {
            String stateKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            event.put(stateKey, suffixKey);
            String barKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            event.put(barKey, alertBarShown);
            String flagKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            event.put(flagKey, isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public static void addTimestamps(@NonNull JSONObject event) {
        if (event == null) {
            return;
        }
        try {
            // A single now value serves both fields, so they are measured at the same instant. If
            // markLaunchTime never ran, firstLaunchTime is 0 and the first field equals the
            // current epoch milliseconds.
            long now = System.currentTimeMillis();
            String launchElapsedKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            event.put(launchElapsedKey, now - firstLaunchTime);
            if (firstActionTime > 0L) {
                String actionElapsedKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(actionElapsedKey, now - firstActionTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addElapsed(@NonNull JSONObject event) {
        if (event == null) {
            return;
        }
        try {
            // Adds the field only after a session end has been reported; before that, the event
            // gets no elapsed entry.
            if (foregroundStartTime > 0L) {
                String elapsedKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(elapsedKey, System.currentTimeMillis() - foregroundStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addNetworkInfo(@NonNull JSONObject event) {
        if (event == null) {
            return;
        }
        String networkType;
        // Chooses one of three decoded values. The ProcessUtils check is tried first, and only
        // when it fails does the stored preference flag pick between the other two.
        if (ProcessUtils.shouldEnableFeature(AppHelper.getApplication())) {
            networkType = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
        } else {
            UserPreferences prefs = UserPreferences.getInstance();
            if (prefs.getStoredFlag()) {
                networkType = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
            } else {
                networkType = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
            }
        }
        try {
            String funKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            event.put(funKey, networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setChannelId(String id) {
        // The first non-empty id wins: once channelId is set, later ids are ignored, and null or
        // empty ids never overwrite it.
        if (TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(id)) {
            channelId = id;
        }
    }

    public static void addChannelId(@NonNull JSONObject event) {
        if (event == null) {
            return;
        }
        // An empty channel id means no field at all, not an empty-string entry.
        if (!TextUtils.isEmpty(channelId)) {
            try {
                String channelKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                event.put(channelKey, channelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The key argument is stored as a value under one decoded label key, and value under another
     * decoded key. Each is written only when non-empty, so an empty value adds only the label
     * entry. Exceptions are printed and swallowed.
     */
    public static void putIfNotEmpty(@NonNull JSONObject json, @NonNull String key, String value) {
        if (json == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                String lableKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                json.put(lableKey, key);
            }
            if (!TextUtils.isEmpty(value)) {
                String valueKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                json.put(valueKey, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyAll(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        try {
            // Entries are put one at a time, replacing any target entry with the same name, and
            // the values are the same objects, not deep copies. An exception ends the loop with
            // earlier entries already copied, and it is swallowed.
            Iterator<String> it = source.keys();
            while (it.hasNext()) {
                String key = it.next();
                target.put(key, source.get(key));
            }
        } catch (Exception ignored) {
        }
    }
}
