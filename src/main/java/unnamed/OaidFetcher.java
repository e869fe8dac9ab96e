package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class OaidFetcher {
    public static final int ERROR_CODE = -1;
    public static final int DELAY_MS = 200;
    /** 获取oaid，超时时间 */
    private static final long TIMEOUT_MS = 3000;
    /** 获取oaid，超时错误码 */
    public static final int TIMEOUT_CODE = 500;

    private static final String NO_RESULT = "oaid_no_result";
    private Handler handler;
    private Runnable timeoutRunnable;
    private boolean hmsRequested = false;
    private String openOaid = NO_RESULT;
    private String hmsOaid = NO_RESULT;
    private OaidCallback callback;
    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context, String appId) {
        // 启动超时计时器
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = () -> onTimeout();
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        Main.init(context, appId);
        Main.setConfig("pkglist", "1");
        Main.setConfig("", "1");

        MainThreadRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                openOaid = NO_RESULT;  // 重置上次的结果
                hmsOaid = NO_RESULT;

                if (CpuUtils.isHmsAvailable()) {
                    hmsRequested = true;    //记录是否启动了hms
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            hmsOaid = s;
                            finish();  // 统一结束判断
                        }
                    });
                } else {
                    hmsRequested = false;   //非hms设备不需要等待hms返回
                }

                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        openOaid = s;
                        finish();  // 统一结束判断
                    }
                });
            }
        }, DELAY_MS);
    }

    private void finish() {
        String oaid;
        // A是SDK返回的OAID；B是通过HMS接口获取的OAID
        // 任一未返回则继续等待，都返回则根据规则决定
        if (NO_RESULT.equals(openOaid))            return;
        if (hmsRequested && NO_RESULT.equals(hmsOaid))    return;

        // 如果A和B都有返回，【B有值用B，B无值用A】
        // 这样确保了即使HMS失败，仍能使用SDK的OAID
        oaid = (NO_RESULT.equals(hmsOaid) || TextUtils.isEmpty(hmsOaid))
                ? openOaid : hmsOaid;
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            handler = null;
        }

        if (!TextUtils.isEmpty(oaid) && !"".equals(oaid) &&
                !"null".equals(oaid) && !"".equals(oaid)) {
            DebugLog.printErrorQuiet(null, "" + oaid);
            if (callback != null) {
                callback.onSuccess(oaid);
            }
        }else {
            DebugLog.printErrorQuiet(null, "" + oaid);
            if (callback != null) {
                callback.onError(OaidFetcher.ERROR_CODE);
            }
        }
    }

    private void onTimeout() {
        if (callback == null) {
            return;
        }
        callback.onError(TIMEOUT_CODE);
        DebugLog.printErrorQuiet(null, "");
        callback = null;
    }

    public interface OaidCallback {
        void onSuccess(@NonNull String oaid);
        void onError(int code);
    }
}
