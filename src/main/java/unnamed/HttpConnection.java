/*
 * Abstraction over one HTTP exchange of a download: request headers and method, execution, then
 * status code, response headers and body stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * An HTTP connection of a download.
 */
public interface HttpConnection {
    void addHeader(String name, String value);

    void execute() throws IOException;

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    boolean setContentLength(String contentLength, long length);

    /**
     * Declares ProtocolException, as HttpURLConnection.setRequestMethod does for an unknown
     * method.
     */
    boolean setRequestMethod2(String method) throws ProtocolException;

    Map<String, List<String>> getRequestProperties();

    Map<String, List<String>> getResponseHeaders();

    void close2();
}
