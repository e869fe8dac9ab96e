/*
 * Checks three helpers of the web page under Robolectric: an interceptor that serves responses
 * from a cache directory laid out as md5-named header and body files, gunzipping where the header
 * file says gzip; an asset loader that maps page URLs to asset streams by path or by scanned file
 * name; and a feed ad manager that asks for an ad by a page-given id and reports failure back to
 * the page. The cache hooks are supplied by a nested delegate that reads bodies through
 * CacheReader from the test's directory. Background work is awaited by bounded polling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.syvetor.basis.widget.FeedAdContainerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

/** The web page's helpers: cached responses, offline assets, feed ads over the page. */
@RunWith(RobolectricTestRunner.class)
public class WebHelpersTest {

    /**
     * Reads until read returns no more bytes, then closes the stream; the open-file count check
     * relies on that close.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Writes a cached response as the cache lays it out: md5(url).0 headers, md5(url).1 body. */
    private static void cache(File dir, String url, String headers, byte[] body) throws Exception {
        // The file name is the lowercase hex MD5 of the URL's UTF-8 bytes, shared by both files.
        String name = ByteString.encodeUtf8(url).md5().hex();
        Files.write(new File(dir, name + ".0").toPath(), headers.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, name + ".1").toPath(), body);
    }

    @Test
    public void interceptorServesCachedBodiesGunzippingWhereTheHeadersSayAndClearsTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "web-cache");
        // mkdirs must create the directory, so the test starts from an empty cache.
        assertTrue(dir.mkdirs());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are complete before toByteArray
        // is called.
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write("body { color: red }".getBytes(StandardCharsets.UTF_8));
        }
        cache(dir, "https://page.test/app.css", "HTTP/1.1 200\nContent-Encoding: gzip\n", zipped.toByteArray());
        cache(dir, "https://page.test/app.js", "HTTP/1.1 200\nContent-Type: text/javascript\n", "run()".getBytes(StandardCharsets.UTF_8));

        CachedWebResourceInterceptor interceptor = CachedWebResourceInterceptor.getInstance2();
        // The shared instance is pointed at the test's directory through the callbacks.
        interceptor.setConfig(new WebViewConfig.Builder().setCallbacks(new CacheCallbacks(dir)));

        // Counts the process's open file descriptors on Linux before any reads.
        int openFiles = new File("/proc/self/fd").list().length;
        // The header file says gzip, so the body comes back unzipped; the js body is served as
        // stored.
        assertEquals("body { color: red }", read(interceptor.openStream("https://page.test/app.css")));
        assertEquals("run()", read(interceptor.openStream("https://page.test/app.js")));
        assertEquals(openFiles, new File("/proc/self/fd").list().length); // no header or body file left open
        // A URL with no cache files gives null.
        assertNull(interceptor.openStream("https://page.test/other.js"));

        interceptor.clearData();
        // clearData must leave the directory empty, after which the cached URL is no longer
        // served.
        assertEquals(0, dir.list().length);
        assertNull(interceptor.openStream("https://page.test/app.js"));
    }

    @Test
    public void assetLoaderMapsPageUrlsToAssetsByPathOrByScannedFileName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] logo;
        // The expected bytes are read straight from the assets to compare lengths.
        try (InputStream in = app.getAssets().open("images/android-logo-mask.png")) {
            logo = in.readAllBytes();
        }
        // With the file list off, the URL path is looked up under the root "images".
        AssetFileLoader loader = AssetFileLoader.getInstance().init(app).setUseFileList(false).setRootDir("images");
        // by path under the root directory
        assertEquals(logo.length, loader.open2("https://page.test/android-logo-mask.png").readAllBytes().length);
        // The extra static directory is kept, so images/static/... is not found.
        assertNull(loader.open2("https://page.test/static/android-logo-mask.png"));
        assertNull(loader.open2("not a url"));

        // by the file names found under the root, whatever the URL's directories
        loader.setUseFileList(true).startScan();
        InputStream found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(20);
            found = loader.open2("https://page.test/static/v2/android-logo-mask.png");
        }
        assertNotNull(found);
        assertEquals(logo.length, found.readAllBytes().length);
        assertNull(loader.open2("https://page.test/static/missing.png"));
        // Cancelling stops the scan before the loader is set up again.
        loader.cancel();

        // scanned from the default empty root, the names are asset paths with no leading separator
        loader.init(app).setRootDir("").startScan();
        // Reset so the second poll cannot pass on the earlier stream.
        found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(20);
            found = loader.open2("https://page.test/static/images/android-logo-mask.png");
        }
        assertNotNull(found);
        assertEquals(logo.length, found.readAllBytes().length);
        loader.cancel();
    }

    @Test
    public void feedAdIsAskedOfTheAdComponentAndItsFailureReportedToThePage() throws Exception {
        // setup() takes the activity through create, start and resume so the container is attached
        // to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAdContainerView container = new FeedAdContainerView(activity);
        activity.setContentView(container);
        FeedAdManager manager = new FeedAdManager(container, activity);
        List<String> replies = new ArrayList<>();
        // the page's JSON keys are hidden strings (""): the ad id goes under ""
        JSONObject page = new JSONObject().put("", "feed-1");

        // loadAd returns at once; the reply reaches the page later through the callback.
        assertNotNull(manager.loadAd(page, replies::add));
        // Each round sleeps 20 ms and advances the main looper by 100 ms so posted replies run,
        // for at most 40 rounds.
        for (int i = 0; i < 40 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // no ad for the slot here: status 2 (failed) goes back to the page, nothing is placed
        assertEquals("{\"\":2}", replies.get(0));
        assertEquals(0, container.getChildCount());
        // the page drives the slot by its id
        assertTrue(manager.pauseAd(page));
        assertTrue(manager.resumeAd(page));
        // An id never loaded gives false.
        assertFalse(manager.pauseAd(new JSONObject().put("", "feed-2")));
        manager.destroy();
    }

    /** The web module's cache hooks as the interceptor calls them: bodies read through CacheReader. */
    private static final class CacheCallbacks extends WebResourceDelegate {
        /**
         * The directory the test fills and the interceptor reads and clears.
         */
        private final File dir;

        CacheCallbacks(File dir) {
            this.dir = dir;
        }

        @Override
        public File getCacheDirectory() {
            return dir;
        }

        @Override
        public InputStream openStream(String url) {
            return CacheReader.getCachedStream(dir, url);
        }

        /**
         * Hooks the test does not use do nothing; the two intercept hooks return null, so no
         * request is taken over here.
         */
        @Override
        public void storeValue(String key, String value) {
        }

        @Override
        public WebResourceResponse interceptWebRequest(WebResourceRequest request) {
            return null;
        }

        @Override
        public void release() {
        }

        @Override
        public void loadUrlWithHeaders(WebView webView, String url, Map<String, String> headers) {
        }

        @Override
        public WebResourceResponse interceptRequest(String url) {
            return null;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public void postData(String url, Map<String, String> headers, String body) {
        }

        @Override
        public void clearData() {
        }
    }
}
