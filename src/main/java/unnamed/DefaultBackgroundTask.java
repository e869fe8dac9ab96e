/*
 * Checks for an update on a worker thread. run() sends the configured check request, has the
 * config's parser turn the body into an UpdateInfo, and posts callbacks to the main thread.
 * onAdLoaded always comes first, even with null info. Next comes onAdShow if the download factory
 * accepts the info, or onAdClose otherwise. A failure in the request or in parsing gives onError
 * instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Default check worker: requests the check URL, parses the answer into an update info and tells
 * the callback whether there is an update to offer.
 */
public class DefaultBackgroundTask extends BackgroundTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        try {
            UpdateConfig config = argument.getConfig();
            String response = request(config.getCheckEntity());
            final UpdateInfo info = config.getUpdateParser().parse(response);
            UpdateLog.debug("update info: %s", info);
            // Posts keep their order on the main looper, so listeners see onAdLoaded before the
            // show or close result.
            mainHandler.post(() -> callback.onAdLoaded(info));
            if (info != null && config.getDownloadFactory().matches(info)) {
                mainHandler.post(() -> callback.onAdShow(info));
            } else {
                mainHandler.post(callback::onAdClose);
            }
        } catch (Throwable e) {
            UpdateLog.error(e, "update check failed");
            mainHandler.post(() -> callback.onError(e));
        }
    }

    private static String request(HttpRequestBuilder entity) throws IOException {
        StringBuilder query = new StringBuilder();
        // Keys and values are URL-encoded as UTF-8, so params a=1 and b="x y" give a=1&b=x+y. A
        // null value throws and ends in onError.
        for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        boolean post = "POST".equalsIgnoreCase(entity.getMethod());
        String url = entity.getUrl();
        if (!post && query.length() > 0) {
            // For GET, the query is appended after '?', or after '&' when the URL already has a
            // '?'.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        UrlHttpConnection connection = new UrlHttpConnection(url);
        connection.setRequestMethod2(entity.getMethod());
        for (Map.Entry<String, String> header : entity.getHeaders().entrySet()) {
            connection.addHeader(header.getKey(), header.getValue());
        }
        // Headers, including the form Content-Type, are set before the body stream is opened,
        // because opening it connects.
        if (post && !TextUtils.isEmpty(query)) {
            connection.connection.setDoOutput(true);
            connection.addHeader("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.connection.getOutputStream()) {
                out.write(query.toString().getBytes("UTF-8"));
            }
        }
        connection.execute();
        int code = connection.getResponseCode();
        // Any status outside 200–299 becomes an IOException and so an onError.
        if (code < 200 || code >= 300) {
            throw new IOException("update check answered HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStreamDefault(in, out, null);
            return out.toString("UTF-8");
        }
    }
}
