/*
 * Tracks battery broadcasts for one process-wide instance and accumulates charging time into
 * persistent storage. After getInstance, init reads the starting capacity, clears the stored
 * timestamp, registers the receiver and starts a one-second handler loop. Each broadcast updates a
 * BatteryStateBean, sets the isCharging flag and queues timestamp work on a single background
 * executor. While isCharging is true, each tick of the loop queues accumulateUsage, which adds the
 * time since the stored timestamp to usedTime. Listeners receive every new state, and addListener
 * sends a snapshot to all of them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.annotation.JSONField;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 电池监控类。使用单例模式，通过getInstance方法获取实例。
 * getInstance方法获得实例后，先调用 init方法初始化，
 * 再通过 addListener将回调加入{@link #listeners}。
 */
public class BatteryMonitor {
    /**
     * Status codes stored in BatteryStateBean.status. Listeners compare them as plain ints, so
     * changing a number changes what listeners see.
     */
    public static final int STATE_CHARGING = 3;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_OKAY = 1;
    public static final int STATE_LOW = 2;
    public static final int STATE_POWER_CONNECTED = 4;
    public static final int STATE_POWER_DISCONNECTED = 5;

    /**
     * Callback for every state passed to notifyListeners. It runs on whichever thread calls
     * notifyListeners: the receiver's thread, or the handler's looper thread.
     */
    public interface BatteryStateListener {
        /**
         * 当电池状态发生变化时调用
         * @param state 电池状态bean
         */
        void onBatteryStateChanged(BatteryStateBean state);
    }

    /**
     * 提供计时所用的时间值
     */
    public interface UsageTimeSource {
        /**
         * Only the difference between two readings is used. A reading earlier than the stored
         * timestamp gives a negative delta in accumulateUsage, and that method clamps usedTime to
         * zero.
         */
        long getUsageMillis();
    }

    /**
     * Written only through setCharging from the receiver. The one-second loop reads it to decide
     * whether to queue accumulation, and addListener reads it to pick the snapshot status.
     */
    private boolean                                  isCharging;
    /**
     * 电池状态
     */
    private BatteryStateBean currentState;

    /**
     * Intent过滤器
     */
    private final IntentFilter                       intentFilter = new IntentFilter();
    /**
     * 监听器集合
     */
    private final List<BatteryStateListener>         listeners    = new ArrayList<>();

    /**
     * Application context set by init. Every BatteryStore load and save uses it, so the storage
     * methods need init to have run first.
     */
    private Context                                  appContext;
    /**
     * 计时的时间来源
     */
    private UsageTimeSource                          timeSource;
    private static final String                      encodedTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 是否debug模式，debug模式下显示Toast
     */
    private boolean isDebug;

    /**
     * 电池广播的接收器
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast goes to the tracking helper before any check, so the helper also sees
            // intents that return early below.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            Bundle bundle = intent.getExtras();
            // Starting from the previous state keeps fields that this broadcast does not carry. A
            // new bean is used only if no state exists yet.
            BatteryStateBean lastState = getCurrentState();
            if (lastState == null) {
                lastState = new BatteryStateBean();
            }

            if (bundle != null) {
                int level = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1); // 电量
                int  voltage  = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);        // 电压
                int  temp     = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);        // 温度

                int     scale   = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);      // 最大电量
                String  percent;
                // When both level and scale are present, a new bean replaces lastState, which
                // resets status to -1 unless an action branch sets it. Integer division truncates:
                // level 45 and scale 50 give 90, and level 1 and scale 3 give 33.
                if (level != -1 && scale != -1) {

                    final int percentInt = level * 100 / scale;
                    percent = percentInt + StringDecoder.decode(new byte[]{}, new byte[]{});
                    lastState = new BatteryStateBean();
                    lastState.level = level;
                    lastState.scale = scale;
                    lastState.levelPercent = percent;
                }
                // Voltage is divided by 1000 and temp by 10 before formatting, so 3850 becomes
                // 3.85 and 312 becomes 31.2. If either value is missing, the values carried over
                // in lastState stay unchanged.
                if (voltage != -1 && temp != -1) {

                    lastState.voltage = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(voltage / 1000.0);
                    lastState.temperature = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(temp / 10.0);
                }
            }

            if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A missing plug extra defaults to 1. Only 2 or 5 take the charging branch; every
                // other value stops accumulation and clears the stored timestamp.
                int chargePlug = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                boolean usbCharge = (chargePlug == 2) || (chargePlug == 5);
                if (usbCharge) {
                    lastState.status = BatteryMonitor.STATE_OKAY;
                    setCharging(true);
                    // If the timestamp was cleared to -1, this first accumulation gives a delta of
                    // zero and only records the start time.
                    scheduleUsageTimer();
                } else {
                    lastState.status = BatteryMonitor.STATE_DISCONNECTED;
                    setCharging(false);
                    clearTimestampAsync();
                }
            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                lastState.status = BatteryMonitor.STATE_LOW;
            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                lastState.status = BatteryMonitor.STATE_CHARGING;
            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                lastState.status = BatteryMonitor.STATE_POWER_CONNECTED;
                setCharging(true);
                // Storing the current time as the start means the loop's next accumulation counts
                // from the moment power was connected.
                saveTimeStaAmp();
            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                lastState.status = BatteryMonitor.STATE_POWER_DISCONNECTED;
                setCharging(false);
                clearTimestampAsync();
            }

            // Listeners run before currentState is updated, so any code reading currentState
            // during a callback still sees the previous state.
            notifyListeners(lastState);
            currentState = lastState;

        }
    };
    /**
     * Sticky intent returned by registerReceiver, or null if no sticky broadcast matches the
     * filter. isPluggedIn reads it.
     */
    private Intent batteryIntent;
    /**
     * 后台单线程执行器
     */
    private final ExecutorService                    executor;
    /**
     * Bound to the looper of the thread that first calls getInstance, because the constructor runs
     * then. The loop, delayed updates and their removal all go through this handler.
     */
    private       Handler                            handler;

    /**
     * 30秒后向监听器推送一次当前状态
     */
    private void scheduleStateUpdate() {
        // The delay is 30000 ms. removeCallbacksAndMessages(null) in addListener or removeListener
        // drops it if it has not run yet.
        handler.postDelayed(() -> notifyCurrentState(), 30000L);
    }

    /**
     * 向监听器推送当前状态
     */
    private void notifyCurrentState() {
        notifyListeners(currentState);
    }

    /**
     * 单例模式，使用静态内部类
     */
    public static class SingletonHolder{
        /**
         * The JVM initializes the holder class lazily and once, so the constructor runs a single
         * time, on the first getInstance call.
         */
        private static final BatteryMonitor instance = new BatteryMonitor();

        private SingletonHolder() {}

        public static BatteryMonitor getInstance() {
           return instance;
        }
    }
    public static BatteryMonitor getInstance(){
        return SingletonHolder.getInstance();
    }

     /**
      * Reads the plug extra from the sticky intent, with -1 as default. This needs init to have
      * run and registerReceiver to have returned non-null.
      */
     private boolean isPluggedIn() {
        int plugged = batteryIntent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        return (plugged == 2) ||
                (plugged == 5);
    }


    /**
     * 将累计使用时间置零，记录当前时间到timestamp
     */
    private void resetUsageData() {
        // Setting timestamp to now as well as zeroing usedTime makes the next accumulation count
        // from the reset, not from an older start.
        BatteryStore batteryStore = BatteryStore.load(appContext);
        batteryStore.usedTime = 0;
        batteryStore.timestamp = timeSource.getUsageMillis();
        BatteryStore.save(appContext, batteryStore);
    }

    /**
     * 累计自上次timestamp以来的使用时间，并更新timestamp
     */
    private void accumulateUsage() {
        // Each load-modify-save on BatteryStore in this class runs on the single-thread executor,
        // so two of these updates never overlap.
        BatteryStore batteryStore = BatteryStore.load(appContext);
        final long now = timeSource.getUsageMillis();
        // -1 表示尚未记录timestamp
        if (batteryStore.timestamp == -1L) {
            // With timestamp equal to now, the delta is zero, so the first run after a clear only
            // opens the interval.
            batteryStore.timestamp = now;
        }
        // For example, timestamp 10000 and now 11000 give a delta of 1000. With the one-second
        // loop, each run adds roughly one second.
        final long delta = now - batteryStore.timestamp;
        batteryStore.usedTime += delta;
        if (batteryStore.usedTime < 0) {
            batteryStore.usedTime = 0;
        }
        // Moving timestamp forward means the same interval is never counted twice by later runs.
        batteryStore.timestamp = now;
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + batteryStore.usedTime;
        BatteryStore.save(appContext, batteryStore);
    }

    /**
     * 记录当前时间到timestamp
     */
    private void saveTimestamp() {
        BatteryStore batteryStore = BatteryStore.load(appContext);
        batteryStore.timestamp = timeSource.getUsageMillis();
        BatteryStore.save(appContext, batteryStore);
    }

    /**
     * 在后台线程中累计使用时间，见{@link #accumulateUsage()}。
     */
    private void scheduleUsageTimer() {
        // The one-second loop calls this on every tick while charging, and the charging branch of
        // the receiver also calls it.
        executor.execute(() -> accumulateUsage());
    }

    /**
     * 将timestamp置为-1，表示未记录
     */
    private void clearTimestamp() {
        BatteryStore batteryStore = BatteryStore.load(appContext);
        batteryStore.timestamp = -1L;
        BatteryStore.save(appContext, batteryStore);
    }

    // 每秒执行一次的循环
    private void scheduleUsageLoop() {
        // The loop reposts itself whether or not the device is charging. Only
        // removeCallbacksAndMessages(null) ends the chain.
        handler.postDelayed(() -> handlerUsageLoop(), 1000);
    }

    private void handlerUsageLoop() {
        if(BatteryMonitor.this.isCharging) {
            scheduleUsageTimer();
        }
        // Reposting unconditionally keeps the loop alive while not charging, so accumulation
        // resumes on the first tick after charging starts.
        scheduleUsageLoop();
    }
    /**
     * Returns the value just stored, which callers ignore.
     */
    private boolean setCharging(boolean charging) {
        this.isCharging = charging;
        return this.isCharging;
    }


    private BatteryStateBean getCurrentState() {
        return currentState;
    }

    /**
     * Mutable state bean serialized under the listed JSON names. Defaults are status -1 (no STATE_
     * constant), level 1 and scale 100, and temperature and voltage are null until a broadcast
     * supplies them.
     */
    public static class BatteryStateBean {
        @JSONField(name ="temperature")
        public String temperature;
        @JSONField(name ="voltage")
        public String voltage;
        @JSONField(name ="status")
        public int    status       = -1;
        @JSONField(name ="level")
        public int    level        = 1;
        @JSONField(name ="scale")
        public int    scale        = 100;
        @JSONField(name ="levelPercent")
        public String levelPercent = StringDecoder.decode(new byte[]{}, new byte[]{});

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + status + StringDecoder.decode(new byte[]{}, new byte[]{}) + level + StringDecoder.decode(new byte[]{}, new byte[]{}) + scale + StringDecoder.decode(new byte[]{}, new byte[]{}) + levelPercent + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + temperature + StringDecoder.decode(new byte[]{}, new byte[]{}) + voltage + '}';
        }
    }

    /**
     * Adds five actions to the filter, one for each branch in onReceive. Also creates the executor
     * and a handler on the constructing thread's looper.
     */
    private BatteryMonitor() {
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.myLooper());
    }

    //初始化：读取当前电量，注册广播接收器并启动每秒循环
    public void init(Context context, UsageTimeSource timeSource, boolean isDebug) {
        this.isDebug = isDebug;
        currentState = new BatteryStateBean();
        // getIntProperty exists from API 21. The capacity property is a percentage, so scale is
        // fixed at 100 and the percent string is built from the level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (bm != null) {
                currentState.level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                currentState.scale = 100;
                currentState.levelPercent = currentState.level + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        this.timeSource = timeSource;
        appContext = context.getApplicationContext();
        // Clearing the stored timestamp before registration means time from before this init is
        // not counted. The clear is queued ahead of any broadcast-triggered work.
        clearTimestampAsync();
        // The returned sticky intent is kept for isPluggedIn. The receiver may also receive that
        // sticky broadcast right away.
        batteryIntent = context.registerReceiver(
                batteryReceiver,
                intentFilter);
        scheduleUsageLoop();
    }

    /**
     * 返回外部存储下某目录中最早的文件修改时间，外部存储状态不符时返回null
     */
    public Date getOldestFileTime() {
        String stateExtStorageStr = Environment.getExternalStorageState();
        Date outDate = null;
        // Continues only when the storage state equals the decoded value; otherwise the method
        // returns null.
        if(stateExtStorageStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String pathName = sdCardDir.getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});
            File path = new File(pathName);
            File[] f = path.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (f == null) {
                return null;
            }
            long time;
            // Starting from now means an empty directory gives the current time, and files with
            // future modification times never win.
            Date pathDate = new Date();
            for(int i = 0;i < f.length;i++)
            {
                // File.lastModified returns 0 when the time cannot be read, so such a file counts
                // as the oldest.
                time = f[i].lastModified();
                Date oneDate = new Date(time);
                if(oneDate.before(pathDate))
                {
                    pathDate = oneDate;
                }
            }
            outDate = pathDate;
        }
        return outDate;
    }
    /**
     * 根据最早的文件时间估算健康度：每20天减1，最低为0；无法获取时返回-1。
     */
    public int getBatteryHealth() {
        Date fileDate = getOldestFileTime();
        if(fileDate!= null)
        {
            Date currentDate = new Date();
            long millis = currentDate.getTime() - fileDate.getTime();
            // 1000*60*60*24 is 86,400,000, which fits in an int. Partial days are truncated, so an
            // empty directory gives 0 days and health 100.
            int outCheck = (int) ((millis/(1000*60*60*24)));
            // For example, 45 days gives 45/20 = 2, so health is 98. Anything from 2000 days up
            // reaches 0 through Math.max.
            int out =  100 - outCheck/20 ;
            return  Math.max(out, 0);
        }
        else
        {
            return -1;
        }
    }


    /**
     * 添加监听器，并立即向所有监听器推送当前状态。
     *
     * @param listener 电池状态广播监听器
     */
    public void addListener(BatteryStateListener listener) {
        // When the list is empty, all pending handler work is dropped and the loop is restarted,
        // so only one loop chain runs after this.
        if (listeners.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            scheduleUsageLoop();
        }
        listeners.add(listener);
        // The snapshot copies only level, percent and scale. Status comes from isCharging, and
        // temperature and voltage stay null.
        BatteryStateBean state = new BatteryStateBean();
        if (currentState != null) {
            state.level = currentState.level;
            state.levelPercent = currentState.levelPercent;
            state.scale = currentState.scale;
        } else {
            if (isDebug) {
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            }
        }

        if (isCharging) {
            state.status = BatteryMonitor.STATE_POWER_CONNECTED;
        } else {
            state.status = BatteryMonitor.STATE_POWER_DISCONNECTED;
        }

        // The snapshot goes to every listener, not only the one just added.
        notifyListeners(state);
    }

    private void notifyListeners(BatteryStateBean state) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onBatteryStateChanged(state);
        }
    }

    /**
     * 移除由{@link #addListener(BatteryStateListener)}注册的监听器。
     * @param listener 电池状态广播监听器
     */
    public void removeListener(BatteryStateListener listener) {
        listeners.remove(listener);
        // Removing the last listener drops all handler callbacks, which stops the one-second loop.
        // Charging time is not accumulated until addListener restarts it.
        if (listeners.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 将电池广播接收器从context中注销。
     */
    public void unregister(Context context) {
        // Only the receiver is removed; the loop and the executor keep running. Android throws
        // IllegalArgumentException if the receiver is not registered.
        context.unregisterReceiver(batteryReceiver);

    }

    /**
     * 返回使用时间
     *
     * @return 使用时间
     */
    public long getUsedTime() {
        // Reads on the caller's thread, so the result may not yet include writes still queued on
        // the executor.
        BatteryStore batteryStore = BatteryStore.load(appContext);
        return batteryStore.usedTime;
    }

    public void resetUsageAsync() {
        // Runs after any work already queued on the executor, in submission order.
        executor.execute(() -> resetUsageData());
    }

    private void saveTimeStaAmp() {
        executor.execute(() -> saveTimestamp());
    }

    private void clearTimestampAsync() {
        executor.execute(() -> clearTimestamp());
    }

    /**
     * Loads the class named by the decoded string, builds it with appContext, and calls a
     * no-argument method whose result is cast to Double. Any exception, including a failed cast or
     * null unboxing, gives 0.0.
     */
    public String getReflectedMetric() {
        double         fromMeterModule;
        String         className       = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Class<?> aClass = Class.forName(className);
            Constructor<?> constructor = aClass.getConstructor(Context.class);
            Object meterModuleObject = constructor.newInstance(appContext);
            Method addMethod = Class.forName(className).getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fromMeterModule = (Double) addMethod.invoke(meterModuleObject);
        } catch (Exception e) {
            e.printStackTrace();
            fromMeterModule = 0.0;
        }
        // The number is joined to the decoded suffix by string concatenation before valueOf.
        return String.valueOf(fromMeterModule + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
