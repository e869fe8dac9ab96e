/*
 * Checks the image loading parts under Robolectric with native graphics, so bitmaps hold real
 * pixels that the tests read back. Each test gets an activity whose content is a FrameLayout host;
 * newImageView adds 20×20 image views to it, and pixel draws a drawable into a 20×20 bitmap to
 * read one color. ImageServer serves solid-color images and JSON by name and counts hits per name;
 * it is created for each test and stopped after it. Loads run on loader threads, so tests wait for
 * results with AdViewTest.waitFor. Other tests call the caches, displayers, sampler and bitmap
 * utilities directly with bitmaps made by solid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AdViewTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The image loader the app starts, its default parts, the bitmap memory caches, the
 * displayers, sample sizes, Glide/Lottie loading and the bitmap utilities, with images that a
 * local server serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

    private Application app;
    private Activity activity;
    private FrameLayout host;
    private ImageServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
        // A fresh server for each test, so hit counts start at zero.
        server = new ImageServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ImageView newImageView() {
        ImageView view = new ImageView(activity);
        // A fixed 20×20 size, which the loader and displayers see as the target, and which matches
        // the bitmap pixel() draws into.
        host.addView(view, 20, 20);
        return view;
    }

    private static int pixel(Drawable drawable, int x, int y) {
        // Bounds are set to the same 20×20 as the bitmap, so (10, 10) samples the middle of the
        // drawable.
        Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(out));
        return out.getPixel(x, y);
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void appStartedLoaderShowsAServedImageThenShowsItAgainFromMemoryAndFromDisk() throws Exception {
        // the Application start set the loader up (ImageLoaderHelper.init)
        assertTrue(ImageLoader.getInstance().isInited());
        // Serves a solid green image under banner.png and returns its URL.
        String url = server.url("banner.png", Color.GREEN);

        ImageView first = newImageView();
        ImageLoader.getInstance().displayImage(url, first, ImageLoaderHelper.getOptions());
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, pixel(first.getDrawable(), 10, 10));
        // One request so far; the disk and memory checks below must not add any.
        assertEquals(1, server.hits("banner.png"));
        // kept on disk in the app's image cache folder under its hash-code name
        File cached = ImageLoader.getInstance().getDiskCache().get(url);
        assertTrue(cached.isFile());
        // Compared as canonical files so different spellings of the same folder still match.
        assertEquals(new File(AppConstants3.StoragePaths.imageCacheDir).getCanonicalFile(), cached.getParentFile().getCanonicalFile());
        // Named from the URL's Java hashCode plus ".jpg", whatever the served format.
        assertEquals(url.hashCode() + ".jpg", cached.getName());

        ImageView fromMemory = newImageView();
        ImageLoader.getInstance().displayImage(url, fromMemory, ImageLoaderHelper.getOptions());
        // A memory-cache hit is displayed synchronously inside displayImage, so no wait is needed.
        assertTrue(fromMemory.getDrawable() instanceof BitmapDrawable); // at once

        // Only memory is cleared: the next display has to read the disk copy, and the hit count
        // stays at 1.
        ImageLoader.getInstance().clearMemoryCache();
        ImageView fromDisk = newImageView();
        ImageLoader.getInstance().displayImage(url, fromDisk, ImageLoaderHelper.getOptions());
        waitFor(() -> fromDisk.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, pixel(fromDisk.getDrawable(), 10, 10));
        assertEquals(1, server.hits("banner.png"));
    }

    @Test
    public void failedRequestGivesTheDecoderNoStreamInsteadOfAnError() throws Exception {
        // Serves none.png only to get a valid URL, then points it at a name the server does not
        // serve.
        String missing = server.url("none.png", Color.RED).replace("none.png", "missing.png");
        AtomicReference<FailReason> failure = new AtomicReference<>();
        ImageView view = newImageView();
        ImageLoader.getInstance().displayImage(missing, view, ImageLoaderHelper.getOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                failure.set(reason);
            }
        });
        waitFor(() -> failure.get() != null);
        // the program's downloader answers an HTTP error with no stream: nothing to decode
        assertEquals(FailReason.FailType.DECODING_ERROR, failure.get().getType());
        assertNull(view.getDrawable());
        assertFalse(ImageLoader.getInstance().getDiskCache().get(missing).exists());
    }

    /** A second image loader, built only from ImageLoaderFactory's default parts. */
    static class PartsLoader extends ImageLoader {
    }

    @Test
    public void loaderOfTheFactoryPartsLoadsIntoItsSizeLimitedDiskCacheAndQueuesByType() throws Exception {
        // The last argument decides the cache type: 1 gives a SizeLimitedDiskCache, 0 a
        // PlainDiskCache.
        DiskImageCache disk = ImageLoaderFactory.createDiskCache(app, ImageLoaderFactory.createMemoryCache(), 0, 1);
        assertTrue(disk instanceof SizeLimitedDiskCache);
        assertTrue(ImageLoaderFactory.createDiskCache(app, ImageLoaderFactory.createMemoryCache(), 0, 0) instanceof PlainDiskCache);
        PartsLoader loader = new PartsLoader();
        // A separate loader whose parts all come from the factory: two worker threads in FIFO
        // order, an LRU memory cache and the one-file disk cache above.
        loader.init(new ImageLoaderConfiguration.Builder(app)
                .taskExecutor(ImageLoaderFactory.createTaskExecutor(2, Thread.NORM_PRIORITY, QueueProcessingType.FIFO))
                .memoryCache((MemoryCache) ImageLoaderFactory.createLruMemoryCache(app, 0))
                .diskCache((DiskCache) disk)
                .imageDownloader(ImageLoaderFactory.createDownloader(app))
                .imageDecoder((ImageDecoder) ImageLoaderFactory.createWeakMemoryCache(false))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true)
                        .displayer(ImageLoaderFactory.createDefaultCache()).build())
                .build());
        String first = server.url("one.png", Color.RED);
        String second = server.url("two.png", Color.BLUE);
        ImageView a = newImageView();
        ImageView b = newImageView();
        loader.displayImage(first, a);
        waitFor(() -> a.getDrawable() != null);
        loader.displayImage(second, b);
        waitFor(() -> b.getDrawable() != null);
        assertEquals(Color.BLUE, pixel(b.getDrawable(), 10, 10));
        // one file at most: the older image leaves the disk cache
        waitFor(() -> disk.get(first) == null);
        assertTrue(disk.get(second).exists());
        // Destroyed so its threads and caches do not carry over to later tests.
        loader.destroy();

        // LIFO runs the last queued task first, giving 3, 2, 1; FIFO keeps queue order.
        assertEquals(Arrays.asList(3, 2, 1), runQueued(QueueProcessingType.LIFO));
        assertEquals(Arrays.asList(1, 2, 3), runQueued(QueueProcessingType.FIFO));
    }

    /** The order in which a one-thread factory executor runs three tasks queued behind a busy one. */
    private static List<Integer> runQueued(QueueProcessingType type) throws InterruptedException {
        // A single worker thread, so tasks queued after the first must wait.
        Executor executor = ImageLoaderFactory.createTaskExecutor(1, Thread.NORM_PRIORITY, type);
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // The blocker holds the only thread until the gate opens, so the three tasks below sit in
        // the queue together.
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        });
        for (int i = 1; i <= 3; i++) {
            int n = i;
            executor.execute(() -> {
                order.add(n);
                done.countDown();
            });
        }
        // Opening the gate lets the queue drain in the executor's order; the latch allows five
        // seconds for all three to run.
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return order;
    }

    @Test
    public void memoryCachesEvictByTheirRules() throws Exception {
        // An ARGB_8888 pixel takes 4 bytes, so 10×10 is 400 bytes; a 1000-byte limit holds two
        // such bitmaps and the third put evicts one.
        Bitmap a = solid(10, 10, Color.RED); // 400 bytes each; the caches hold 1000
        Bitmap b = solid(10, 10, Color.GREEN);
        Bitmap c = solid(10, 10, Color.BLUE);

        // a gets one hit and b none, so putting c (1200 bytes) evicts b; removeNext then returns c
        // (no hits), a, and null once the cache is empty.
        HitCountBitmapCache hits = new HitCountBitmapCache(1000); // least hit goes
        hits.put("a", a);
        hits.put("b", b);
        hits.get("a");
        hits.put("c", c);
        assertEquals(Arrays.asList(c, a, null), Arrays.asList(hits.removeNext(), hits.removeNext(), hits.removeNext()));

        // The get does not save a: putting c evicts a, the first put, and b then c remain in put
        // order.
        BitmapLruCache oldest = new BitmapLruCache(1000); // oldest goes
        oldest.put("a", a);
        oldest.put("b", b);
        oldest.get("a");
        oldest.put("c", c);
        assertEquals(Arrays.asList(b, c), Arrays.asList(oldest.removeNext(), oldest.removeNext()));

        // big is 15×10, 600 bytes; with a it fills 1000, so putting c (1400) evicts big, leaving a
        // and c in either order.
        BitmapLruCache2 largest = new BitmapLruCache2(1000); // largest goes
        largest.put("big", solid(15, 10, Color.BLACK));
        largest.put("a", a);
        largest.put("c", c);
        assertEquals(new HashSet<>(Arrays.asList(a, c)), new HashSet<>(Arrays.asList(largest.removeNext(), largest.removeNext())));
        assertNull(largest.removeNext());

        // The get makes a more recent than b, so putting c evicts b; a, then c, then null follow.
        WeakBitmapCache2 recent = new WeakBitmapCache2(1000); // least recently used goes
        recent.put("a", a);
        recent.put("b", b);
        recent.get("a");
        recent.put("c", c);
        assertEquals(Arrays.asList(a, c, null), Arrays.asList(recent.removeNext(), recent.removeNext(), recent.removeNext()));

        // a key equal to a cached one by the comparator (same part before the last '_') replaces it
        ComparatorBitmapCache byPrefix = new ComparatorBitmapCache(new LruBitmapCache(10_000), CacheKeys.keyPrefixComparator());
        byPrefix.put("http://x/a.png_100", a);
        byPrefix.put("http://x/b.png_100", b);
        byPrefix.put("http://x/a.png_200", c);
        assertEquals(new HashSet<>(Arrays.asList("http://x/b.png_100", "http://x/a.png_200")), new HashSet<>(byPrefix.keys()));
        assertEquals(Collections.singletonList(c), CacheKeys.getBitmapsWithPrefix("http://x/a.png", byPrefix));

        // the weak cache holds only what someone else still holds
        WeakBitmapCache weak = new WeakBitmapCache();
        weak.put("kept", a);
        weak.put("dropped", solid(10, 10, Color.WHITE));
        // GC timing is not fixed, so this retries up to 50 times, 20 ms apart, until the entry
        // clears.
        for (int i = 0; i < 50 && weak.get("dropped") != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(weak.get("dropped"));
        assertSame(a, weak.get("kept"));
    }

    @Test
    public void displayersShowTheBitmapPlainFadedRoundedCircledAndVignetted() throws Exception {
        Bitmap red = solid(20, 20, Color.RED);
        ImageView plain = newImageView();
        // The plain displayer sets the very same Bitmap instance, not a copy.
        new ImageViewDisplayer().display(red, new ImageViewAware(plain), LoadedFrom.NETWORK);
        assertSame(red, ((BitmapDrawable) plain.getDrawable()).getBitmap());

        ImageView faded = newImageView();
        // With these flags a network load fades in over 300 ms, while a memory-cache load shows
        // without any animation.
        new FadeInDisplayer(300, true, true, false).display(red, new ImageViewAware(faded), LoadedFrom.NETWORK);
        assertTrue(faded.getAnimation() instanceof AlphaAnimation);
        assertEquals(300, faded.getAnimation().getDuration());
        ImageView notFaded = newImageView();
        new FadeInDisplayer(300, true, true, false).display(red, new ImageViewAware(notFaded), LoadedFrom.MEMORY_CACHE);
        assertNull(notFaded.getAnimation());
        assertNotNull(notFaded.getDrawable());

        // through the program's loader, into the project's ImageViewAware
        String url = server.url("round.png", Color.RED);
        // Corner radius 8: the corner pixel is transparent and the middle keeps the image color.
        Drawable rounded = displayWith(url, new RoundedBitmapDisplayer(8));
        assertEquals(0, Color.alpha(pixel(rounded, 0, 0)));
        assertEquals(Color.RED, pixel(rounded, 10, 10));

        // Blue border of 2 px: (1, 1) is outside the circle and transparent, (10, 1) lies on the
        // top border and is blue, and the middle is the image.
        Drawable circle = displayWith(url, new CircleBitmapDisplayer(Color.BLUE, 2));
        assertEquals(0, Color.alpha(pixel(circle, 1, 1)));
        assertEquals(Color.RED, pixel(circle, 10, 10));
        assertEquals(Color.BLUE, pixel(circle, 10, 1));

        // Corner transparent, and the red at the bottom edge is lower than in the middle.
        Drawable vignette = displayWith(url, new VignetteImageDisplayer(8, 0));
        assertEquals(0, Color.alpha(pixel(vignette, 0, 0)));
        assertTrue(Color.red(pixel(vignette, 10, 19)) < Color.red(pixel(vignette, 10, 10)));
    }

    private Drawable displayWith(String url, BitmapDisplayer displayer) throws InterruptedException {
        ImageView view = newImageView();
        // Copies the app's default options and replaces only the displayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageLoaderHelper.getOptions()).displayer(displayer).build();
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options);
        waitFor(() -> view.getDrawable() != null);
        return view.getDrawable();
    }

    @Test
    public void samplerComputesSampleSizesScalesAndTargetSizes() {
        AdSize src = new AdSize(1000, 800);
        AdSize target = new AdSize(100, 100);
        // Power-of-two sizes: FIT_INSIDE gives 8, CROP gives 4, for 1000×800 into 100×100.
        assertEquals(8, ImageSampler.computeImageSampleSize(src, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(4, ImageSampler.computeImageSampleSize(src, target, ViewScaleType.CROP, true));
        // Other sizes: the side ratios are 1000/100 = 10 and 800/100 = 8, and FIT_INSIDE takes the
        // larger while CROP takes the smaller.
        assertEquals(10, ImageSampler.computeImageSampleSize(src, target, ViewScaleType.FIT_INSIDE, false));
        assertEquals(8, ImageSampler.computeImageSampleSize(src, target, ViewScaleType.CROP, false));
        // A source smaller than the target is never sampled up: the result is 1.
        assertEquals(1, ImageSampler.computeImageSampleSize(target, src, ViewScaleType.CROP, false));
        // never above the largest bitmap (2048 here, the GL limit being unknown)
        AdSize wide = new AdSize(5000, 100);
        // Capped by width: 5000/2048 ≈ 2.44 rounds up to 3, or to the power of two 4.
        assertEquals(4, ImageSampler.computeImageSampleSize(wide, wide, ViewScaleType.CROP, true));
        assertEquals(3, ImageSampler.computeImageSampleSize(wide, wide, ViewScaleType.CROP, false));
        assertEquals(3, ImageSampler.computeMaxDownsample(wide));

        // 400×200 into 100×100: FIT_INSIDE scales by the smaller ratio (0.25) and CROP by the
        // larger (0.5).
        assertEquals(0.25f, ImageSampler.computeScale(new AdSize(400, 200), target, ViewScaleType.FIT_INSIDE, false), 0f);
        assertEquals(0.5f, ImageSampler.computeScale(new AdSize(400, 200), target, ViewScaleType.CROP, false), 0f);
        // A smaller source stays at 1 unless the last flag is true, which lets it grow to 2.
        assertEquals(1f, ImageSampler.computeScale(new AdSize(50, 50), target, ViewScaleType.CROP, false), 0f);
        assertEquals(2f, ImageSampler.computeScale(new AdSize(50, 50), target, ViewScaleType.CROP, true), 0f);

        // an ImageView not laid out: its max size, else the given size
        ImageView unsized = new ImageView(activity);
        // Not laid out and with no max size set, the target falls back to the source size,
        // 1000×800.
        AdSize resolved = ImageSampler.resolveTargetSize(new ImageViewAware(unsized), src);
        assertEquals(Arrays.asList(1000, 800), Arrays.asList(resolved.getWidth(), resolved.getHeight()));
        unsized.setMaxWidth(60);
        unsized.setMaxHeight(30);
        resolved = ImageSampler.resolveTargetSize(new ImageViewAware(unsized), src);
        assertEquals(Arrays.asList(60, 30), Arrays.asList(resolved.getWidth(), resolved.getHeight()));
    }

    @Test
    public void mediaLoaderLoadsLottieAnimationsAndGlideImagesFromTheServer() throws Exception {
        // the loaders play animations for ever: frames are run only as the clock moves on
        ShadowChoreographer.setPaused(true);
        String png = server.url("glide.png", Color.MAGENTA);
        // A minimal 20×20 Lottie composition with no layers, served as JSON.
        String json = server.serve("anim.json", "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":20,\"h\":20,\"layers\":[]}"
                .getBytes(StandardCharsets.UTF_8), "application/json");
        List<String> results = Collections.synchronizedList(new ArrayList<>());
        LoadCallback callback = new LoadCallback() {
            @Override public void success() { results.add("success"); }
            @Override public void error() { results.add("error"); }
        };
        LottieAnimationView animation = new LottieAnimationView(activity);
        host.addView(animation, 20, 20);
        // Given the animation URL and the image URL; success means the composition loaded with the
        // declared 20-pixel width.
        MediaLoader.loadAnimationWithCallback(animation, json, png, callback);
        waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success"), results);
        assertEquals(20, animation.getComposition().getBounds().width());

        ImageView view = newImageView();
        MediaLoader.loadImage(activity, view, png);
        waitFor(() -> view.getDrawable() != null);
        assertEquals(Color.MAGENTA, pixel(view.getDrawable(), 10, 10));

        // no animation: the image goes into the animation view instead
        results.clear();
        LottieAnimationView imageInstead = new LottieAnimationView(activity);
        host.addView(imageInstead, 20, 20);
        // An empty animation URL makes the loader fall back to the PNG, still reporting success.
        MediaLoader.loadAnimationWithCallback(imageInstead, "", png, callback);
        waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success"), results);
        assertNotNull(imageInstead.getDrawable());
    }

    @Test
    public void imageAndBitmapUtilitiesCropRoundRotateSampleAndCapture() throws Exception {
        Bitmap wide = solid(40, 20, Color.RED);
        // A 90-degree turn swaps the sides: 40×20 becomes 20×40.
        Bitmap rotated = ImageUtils.rotateBitmap(90, wide);
        assertEquals(Arrays.asList(20, 40), Arrays.asList(rotated.getWidth(), rotated.getHeight()));
        Bitmap cropped = ImageUtils.resizeBitmapCenterCrop(wide, 10, 10);
        assertEquals(Arrays.asList(10, 10), Arrays.asList(cropped.getWidth(), cropped.getHeight()));
        // Asking for the bitmap's own size returns the same instance unchanged.
        assertSame(wide, ImageUtils.resizeBitmapCenterCrop(wide, 40, 20));
        Bitmap rounded = ImageUtils.getRoundedCornerBitmap(wide, 8);
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(20, 10));
        // Crops to 10×10 with a corner radius of 4: the corner becomes transparent and the middle
        // stays red.
        Bitmap roundedCrop = ImageUtils.getRoundedCroppedBitmap(wide, 4, 10, 10);
        assertEquals(Color.RED, roundedCrop.getPixel(5, 5));
        assertEquals(0, Color.alpha(roundedCrop.getPixel(0, 0)));

        // the largest power-of-two sample keeping both sides at least the asked size
        File file = new File(app.getCacheDir(), "sample.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(200, 100, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Counts the process's open file descriptors (a Linux path) before decoding, so a leaked
        // stream shows as a higher count afterwards.
        int openFiles = new File("/proc/self/fd").list().length;
        Bitmap sampled = ImageUtils.decodeSampledBitmapFromFile(file.getPath(), 50, 50);
        // 200×100 asked for at least 50×50: a sample of 2 gives 100×50, while 4 would give 50×25,
        // below the asked height.
        assertEquals(Arrays.asList(100, 50), Arrays.asList(sampled.getWidth(), sampled.getHeight()));
        assertEquals(openFiles, new File("/proc/self/fd").list().length); // both reads closed their file
        // A missing file gives null instead of an exception.
        assertNull(ImageUtils.decodeSampledBitmapFromFile(new File(app.getCacheDir(), "none.png").getPath(), 5, 5));

        assertEquals(0, Color.alpha(BitmapUtil.createRoundedColorDrawable(app.getResources(), 20, 20, 8, Color.GREEN)
                .getBitmap().getPixel(0, 0)));
        // A ColorDrawable has no size of its own, so there is nothing to draw into and null comes
        // back.
        assertNull(BitmapUtil.drawableToBitmap(new ColorDrawable(Color.RED))); // no size of its own
        assertNull(BitmapUtil.resourceToBitmap(app, com.syvetor.basis.R.color.yg_sdk_ad_background));
        ImageView shown = newImageView();
        shown.setImageBitmap(wide);
        // For an ImageView showing a bitmap the capture returns that same bitmap.
        assertSame(wide, BitmapUtil.captureView(shown));
        shown.layout(0, 0, 40, 20);
        // Laid out 40 px wide, two 5-px insets leave a width of 30.
        assertEquals(30, BitmapUtil.captureViewCropped(shown, 5, 0, 5, 0).getWidth());
        assertFalse(wide.isRecycled()); // the view still shows it
        FrameLayout panel = new FrameLayout(activity);
        panel.setBackgroundColor(Color.YELLOW);
        panel.layout(0, 0, 30, 20);
        // A plain view has no bitmap, so its drawing is captured: 30 px wide minus two 5-px insets
        // is 20, filled with the background color.
        Bitmap captured = BitmapUtil.captureViewCropped(panel, 5, 0, 5, 0);
        assertEquals(20, captured.getWidth());
        assertEquals(Color.YELLOW, captured.getPixel(10, 10));
    }
}
