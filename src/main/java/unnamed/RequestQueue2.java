/*
 * Double-checked lazy creation of one static Volley queue. volatile makes the queue visible, fully
 * built, to other threads.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, created on first use over the application context.
 */
public final class RequestQueue2 {
    private static volatile RequestQueue queue;

    private RequestQueue2() {
    }

    public static RequestQueue getInstance(Context context) {
        if (queue == null) {
            synchronized (RequestQueue2.class) {
                if (queue == null) {
                    // The application context keeps the queue from holding an Activity, and the
                    // raw context is the fallback when it is null. Only the first caller's context
                    // is ever used.
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    queue = Volley.newRequestQueue(app);
                }
            }
        }
        return queue;
    }
}
