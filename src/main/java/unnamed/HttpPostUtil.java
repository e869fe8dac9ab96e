/*
 * Sends a form-encoded POST and logs the response. openConnection sets fixed timeouts and, for
 * HTTPS, installs a socket factory from a fresh SSLContext. post then URL-encodes each map entry
 * into key=value pairs joined by '&', writes them as the body, and logs each response line under
 * logTag. The response is only logged; nothing is returned to the caller.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

/**
 * http post请求
 */
public class HttpPostUtil {
	/**
	 * Used for both connect and read, so each phase may wait up to 3 seconds before a timeout
	 * exception.
	 */
	private static final int TIMEOUT_MS = 3000;
	private static final String logTag = StringDecoder.decode(
			new byte[]{}, new byte[]{});

	/**
	 * post请求
	 */
	public static void post(Map<?, ?> paramMap, URL url) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
		URLConnection conn = openConnection(url);
		StringBuilder buffer = new StringBuilder();

		// Keys and values are cast to String, so other types throw ClassCastException; for example
		// {a=1, b=2} becomes "a=1&b=2" in the map's iteration order.
		for (Iterator iterator = paramMap.keySet().iterator(); iterator.hasNext(); ) {
			String key = (String) iterator.next();

			// The '&' goes before every pair except the first, so an empty map sends an empty
			// body.
			if (buffer.length() != 0) {
				buffer.append('&');
			}

			buffer.append(URLEncoder.encode(key, StringDecoder.decode(
					new byte[]{},
					new byte[]{}))).append('=')
					.append(URLEncoder.encode((String) paramMap.get(key),
							StringDecoder.decode(
									new byte[]{},
									new byte[]{})));
		}

		// Output must be enabled before getOutputStream; on an HTTP connection this also makes the
		// request a POST.
		conn.setDoOutput(true);
		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

		Logger3.debug(logTag,
				StringDecoder.decode(new byte[]{},
						new byte[]{}));

		// The writer uses the platform default charset and is closed before reading, so the whole
		// body is sent before the response is read.
		wr.write(buffer.toString());
		wr.flush();
		wr.close();

		Logger3.debug(logTag,
				StringDecoder.decode(new byte[]{},
						new byte[]{}));

		// An HTTP error status makes getInputStream throw an IOException, which propagates to the
		// caller.
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String decodedString;

		while ((decodedString = in.readLine()) != null) {
			Logger3.debug(logTag, decodedString);
		}

		in.close();
	}

	/**
	 * Plain HTTP connections skip the SSL setup and only get the timeouts.
	 */
	private static URLConnection openConnection(URL url) throws IOException,
			NoSuchAlgorithmException, KeyManagementException {
		URLConnection conn = url.openConnection();

		if (conn instanceof HttpsURLConnection) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
			// The protocol name is decoded at runtime, and an unsupported one throws
			// NoSuchAlgorithmException; the empty KeyManager array below means no client
			// certificate is offered.
			SSLContext sslContext = SSLContext.getInstance(
					StringDecoder.decode(new byte[]{},
							new byte[]{}));
			// 使用系统默认的证书校验和主机名校验
			sslContext.init(new KeyManager[0], null,
					new SecureRandom());
			httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
		}

		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);

		return conn;
	}
}
