/*
 * Finds a cached response as a header file and a body file, both named by the MD5 hex of the URL.
 * The body is opened only when both files exist. An empty URL, a missing file or any exception
 * yields null. A returned stream is left open, so the caller owns it and must close it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * 按url读取缓存的响应体，头文件标明gzip时解压
 */
public class CacheReader {

    private static final int HEADER_INDEX = 0;

    private static final int BODY_INDEX = 1;

    public static InputStream getCachedStream(final File mCacheDir, String cacheUrl) {
        if (TextUtils.isEmpty(cacheUrl)) {
            return null;
        }
        // The base name is the lowercase hex MD5 of the URL's UTF-8 bytes, so one URL always maps
        // to the same pair, "<hex>.0" for the header and "<hex>.1" for the body.
        String cacheName = ByteString.encodeUtf8(cacheUrl.toString()).md5().hex();
        boolean isGzip = false;
        File headerFile = new File(mCacheDir.getAbsolutePath(), cacheName + "." + HEADER_INDEX);
        File validFile = new File(mCacheDir.getAbsolutePath(), cacheName + "." + BODY_INDEX);
        // A header without a body, or a body without a header, falls through to null.
        if (headerFile.exists() && validFile.exists()) {
            try (BufferedReader readStream = new BufferedReader(new FileReader(headerFile), 1024)) {
                for (String key = readStream.readLine(); key != null; key = readStream.readLine()) {
                    // The check is a case-sensitive substring match within a single line, so
                    // "Content-Encoding: gzip" matches but a lowercase header name does not.
                    if (key.contains("Content-Encoding") && key.contains("gzip")) {
                        isGzip = true;
                        break;
                    }
                }
                // Only the header reader is closed by try-with-resources; this body stream is
                // handed back open, plain or wrapped in the gzip decoder.
                FileInputStream fileInputStream = new FileInputStream(validFile);
                if (!isGzip) {
                    return fileInputStream;
                }
                Source source = Okio.source(fileInputStream);
                GzipSource gzip = new GzipSource(source);
                okio.BufferedSource bufferedSource = Okio.buffer(gzip);
                return bufferedSource.inputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
