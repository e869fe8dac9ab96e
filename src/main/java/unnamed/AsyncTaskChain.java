/*
 * The Builder collects the context, URL and optional listeners, and build() fixes them into an
 * immutable chain. execute() wraps them in a Volley GET StringRequest added to the RequestQueue2
 * queue for that context. The response text goes to the success listener and any VolleyError to
 * the error listener; either listener may be left unset, and its outcome is then dropped.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET of one URL (a win/loss notice of a bid) on the app's request queue, reporting the answer
 * text or the error: {@code create(context).setUrl(url).onSuccess(..).onError(..).build().execute()}.
 */
public final class AsyncTaskChain {

    public interface SuccessListener {
        void onSuccess(String response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }

    private final Context context;
    private final String url;
    private final SuccessListener successListener;
    private final ErrorListener errorListener;

    /**
     * Copies the builder's values, so changing the builder after build() does not affect this
     * chain.
     */
    private AsyncTaskChain(Builder builder) {
        context = builder.context;
        url = builder.url;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Each call creates and queues a new request, so calling execute twice sends the GET twice.
     */
    public void execute() {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The null check lets a caller that cares about only one outcome leave the
                    // other listener unset.
                    if (successListener != null) {
                        successListener.onSuccess(response);
                    }
                },
                error -> {
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                });
        RequestQueue2.getInstance(context).add(request);
    }

    public static final class Builder {
        private final Context context;
        private String url;
        private SuccessListener successListener;
        private ErrorListener errorListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder onSuccess(SuccessListener listener) {
            this.successListener = listener;
            return this;
        }

        public Builder onError(ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public AsyncTaskChain build() {
            return new AsyncTaskChain(this);
        }
    }
}
