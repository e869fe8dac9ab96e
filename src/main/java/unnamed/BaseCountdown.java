/*
 * start(5) calls onTick(5) right away, then 4, 3, 2, 1 and 0 a second apart, and finally -1, after
 * which nothing more is posted: seven calls over six seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts seconds down on the main thread into a text view: {@link #onTick(int)} gets the seconds
 * left, once a second, from the start value down to 0 and then -1 when the countdown is over.
 */
public abstract class BaseCountdown {

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            onTick(remaining);
            if (remaining >= 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public BaseCountdown(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void start(int seconds) {
        // Removing a pending tick first lets a restart replace the running countdown instead of
        // running two.
        handler.removeCallbacks(tick);
        remaining = seconds;
        // This first call runs on the caller's thread; later ticks run on the main thread.
        onTick(remaining);
        handler.postDelayed(tick, 1000L);
    }

    public void cancel() {
        // Stops future ticks without making a final onTick call.
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(int secondsLeft);
}
