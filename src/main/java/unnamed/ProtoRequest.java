/*
 * Protobuf requests over the app's shared Volley queue. createBuilder binds the queue and a
 * default instance of the answer type. The Builder collects the URL, the method (POST unless set),
 * the body, the retry count and the callbacks, and build() freezes them into an immutable
 * ProtoRequest. Each call to execute() wraps these settings in a new Volley Request: the body
 * message is serialised as the request body, and the response bytes are parsed with the default
 * instance's parser.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.MessageLite;

/**
 * Request of the SDK API whose body and answer are protobuf messages.
 *
 * @param <T> the answer's message type
 */
public final class ProtoRequest<T extends MessageLite> {
    private static final String CONTENT_TYPE = "application/x-protobuf";

    private final RequestQueue requestQueue;
    /**
     * Used only for its parser; its own field values never reach the caller.
     */
    private final T defaultInstance;
    private final String url;
    private final int method;
    private final MessageLite body;
    /**
     * Passed to DefaultRetryPolicy as the maximum number of retries, so the default of 0 means a
     * single attempt.
     */
    private final int retryCount;
    private final Callbacks.SuccessCallback<T> successCallback;
    private final Callbacks.ErrorCallback errorCallback;

    private ProtoRequest(Builder<T> builder) {
        this.requestQueue = builder.requestQueue;
        this.defaultInstance = builder.defaultInstance;
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.retryCount = builder.retryCount;
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
    }

    /** A builder of a request whose answer parses as {@code defaultInstance}'s type. */
    public static <T extends MessageLite> Builder<T> createBuilder(Context context, T defaultInstance) {
        // Every builder shares the app-wide queue from RequestQueue2, which is created on first
        // use from this context.
        return new Builder<>(RequestQueue2.getInstance(context), defaultInstance);
    }

    /** Adds the request to the queue. */
    public void execute() {
        // errorCallback serves as the Volley error listener, so both network failures and parse
        // failures reach it.
        Request<T> request = new Request<T>(method, url, errorCallback) {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                // Runs on a Volley network thread. Any exception becomes a ParseError instead of
                // escaping, so a malformed body reaches errorCallback.
                try {
                    @SuppressWarnings("unchecked")
                    T message = (T) defaultInstance.getParserForType().parseFrom(response.data);
                    // Attaches the cache entry that Volley derives from the response headers.
                    return Response.success(message, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                // Runs on the main thread under Volley's default delivery. A null success callback
                // drops the parsed answer.
                if (successCallback != null) {
                    successCallback.onResponse(response);
                }
            }

            @Override
            public String getBodyContentType() {
                // Sets the Content-Type header so the body is declared as protobuf instead of
                // Volley's default form encoding.
                return CONTENT_TYPE;
            }

            @Override
            public byte[] getBody() {
                // With no body set, getBody returns null and Volley writes no bytes.
                return body != null ? body.toByteArray() : null;
            }
        };
        // Keeps Volley's default per-attempt timeout and backoff multiplier and overrides only the
        // retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public static final class Builder<T extends MessageLite> {
        private final RequestQueue requestQueue;
        private final T defaultInstance;
        private String url;
        private int method = Request.Method.POST;
        private MessageLite body;
        private int retryCount;
        private Callbacks.SuccessCallback<T> successCallback;
        private Callbacks.ErrorCallback errorCallback;

        /**
         * Package-private, so outside callers go through createBuilder and get the shared queue.
         */
        Builder(RequestQueue requestQueue, T defaultInstance) {
            this.requestQueue = requestQueue;
            this.defaultInstance = defaultInstance;
        }

        public Builder<T> setBody(MessageLite body) {
            this.body = body;
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder<T> onSuccess(Callbacks.SuccessCallback<T> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder<T> onError(Callbacks.ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public ProtoRequest<T> build() {
            // The request copies the builder's fields, so later changes to the builder don't
            // affect a request already built.
            return new ProtoRequest<>(this);
        }
    }
}
