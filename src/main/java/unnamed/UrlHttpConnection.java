/*
 * Adapts a java.net URLConnection to the HttpConnection interface: the constructors open the
 * connection, through a proxy if one is configured, turn off automatic redirects for HTTP
 * connections and apply any configured timeouts. Callers add headers and set the method before
 * execute(), which connects, then read the response code, headers and body. HTTP-only calls return
 * 0 or false when the URL gives a non-HTTP connection. UrlConnectionFactory passes one shared
 * ConnectionConfig to each connection it opens, and unset config values stay null so the
 * connection keeps its defaults.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlHttpConnection implements HttpConnection {
    /**
     * Public and mutable; every method delegates to whatever connection it currently holds.
     */
    public URLConnection connection;

    public UrlHttpConnection(String url) throws IOException {
        // A null config means no proxy and default timeouts.
        this(url, null);
    }

    public UrlHttpConnection(String url, ConnectionConfig config) throws IOException {
        // new URL throws MalformedURLException, which is an IOException, for a malformed string.
        this(new URL(url), config);
    }

    public UrlHttpConnection(URL url, ConnectionConfig config) throws IOException {
        // A config whose proxy is null still opens a direct connection.
        if (config != null && ConnectionConfig.getProxy(config) != null) {
            this.connection = url.openConnection(ConnectionConfig.getProxy(config));
        } else {
            this.connection = url.openConnection();
        }

        // Redirects are not followed, so a 3xx code and its Location header reach the caller
        // through getResponseCode and getResponseHeaderField.
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).setInstanceFollowRedirects(false);
        }

        if (config != null) {
            // Null means unset, and the value is unboxed only after this check.
            if (ConnectionConfig.getReadTimeout(config) != null) {
                this.connection.setReadTimeout(ConnectionConfig.getReadTimeout(config));
            }

            if (ConnectionConfig.getConnectTimeout(config) != null) {
                this.connection.setConnectTimeout(ConnectionConfig.getConnectTimeout(config));
            }
        }
    }

    @Override
    public void addHeader(String name, String value) {
        this.connection.addRequestProperty(name, value);
    }

    @Override
    public void execute() throws IOException {
        // Headers and the request method must be set before this, because URLConnection rejects
        // request property changes once connected.
        this.connection.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // HttpURLConnection.getResponseCode connects if needed and returns -1 for an invalid HTTP
        // response; non-HTTP connections report 0.
        if (this.connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) this.connection).getResponseCode();
        }
        return 0;
    }

    @Override
    public String getResponseHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    @Override
    public boolean setContentLength(String contentLength, long length) {
        // Returns false and uses neither argument.
        return false;
    }

    @Override
    public boolean setRequestMethod2(String method) throws ProtocolException {
        if (this.connection instanceof HttpURLConnection) {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) this.connection;
            // Throws ProtocolException for an unsupported method or once the connection is
            // established.
            httpUrlConnection.setRequestMethod(method);
            return true;
        }

        return false;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection.getHeaderFields();
    }

    @Override
    public void close2() {
        try {
            // getInputStream may itself connect or throw on an error status; any IOException is
            // swallowed.
            connection.getInputStream().close();
        } catch (IOException e) {
        }
    }

    public static class UrlConnectionFactory implements HttpConnectionFactory.Factory2 {
        /**
         * Shared by every connection this factory opens; may be null.
         */
        private final ConnectionConfig config;

        public UrlConnectionFactory() {
            this(null);
        }

        public UrlConnectionFactory(ConnectionConfig config) {
            this.config = config;
        }

        @Override
        public HttpConnection openConnection(String url) throws IOException {
            return new UrlHttpConnection(url, config);
        }

        public HttpConnection openConnection(URL url) throws IOException {
            return new UrlHttpConnection(url, config);
        }
    }

    public static class ConnectionConfig {
        private Integer connectTimeout;
        private Integer readTimeout;
        private Proxy proxy;

        /**
         * These static accessors dereference the config, so callers must check for null first, as
         * the constructor does.
         */
        public static Integer getConnectTimeout(ConnectionConfig config) {
            return config.connectTimeout;
        }

        public static Proxy getProxy(ConnectionConfig config) {
            return config.proxy;
        }

        public static Integer getReadTimeout(ConnectionConfig config) {
            return config.readTimeout;
        }

        /**
         * Setters return this for chaining, e.g. new
         * ConnectionConfig().setConnectTimeout(5000).setReadTimeout(10000).
         */
        public ConnectionConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ConnectionConfig setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public ConnectionConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }

}
