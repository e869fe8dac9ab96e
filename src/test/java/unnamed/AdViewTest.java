/*
 * Tests the native ad views that the ad style code builds. Each test loads one native ad from
 * TTAdSdk with loadCsjAd and wraps it as a CsjNativeAd whose callback appends "clicked", "closed"
 * and "shown" to events. A test then creates style views in fresh containers under the activity's
 * host, binds the ad with setNativeDate, and checks texts, image requests, classes chosen by
 * AdViewFactory, and clicks and closes. Timed behaviour, such as countdowns and the splash close,
 * is driven by advancing the main Looper's clock. Images from ImageServer are awaited with
 * waitFor, and native graphics mode lets centerPixel read real pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;
import com.yao.guang.pack.view.CircleProgressView2;
import com.yao.guang.pack.view.style.NativeAdStyle29;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The style factory, the native, interstitial, splash and host-configured ad styles,
 * filled from an ad of the CSJ stand-in network (the project's CsjNativeAd), and the first ad image
 * shown from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewTest {

    private Activity activity;
    private FrameLayout host;
    /**
     * A plain list is enough because callbacks only run while the test idles the main looper on
     * its own thread.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Uptime of the latest close, compared with the looper clock in the splash test.
     */
    private long closedAt;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
    }

    /** One native ad from the CSJ stand-in network, wrapped as the project's CSJ feed loader does. */
    private CsjNativeAd loadCsjAd(String codeId) {
        List<TTNativeAd> loaded = new ArrayList<>();
        // The listener runs only once the main looper is idled, so get(0) below throws if onError
        // was called instead of onNativeAdLoad.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeAd(
                new AdSlot.Builder().setCodeId(codeId).setAdCount(1).build(), new TTAdNative.NativeAdListener() {
                    @Override public void onError(int code, String message) { }
                    @Override public void onNativeAdLoad(List<TTNativeAd> ads) { loaded.addAll(ads); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return new CsjNativeAd(loaded.get(0), new AdCallback3() {
            @Override public void onAdLoaded() { }
            @Override public void onAdFailed(String error) { }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); closedAt = SystemClock.uptimeMillis(); }
            @Override public void onAdRendered() { }
            @Override public void onAdShowFailed() { }
            @Override public void onAdExposed() { }
            @Override public void onAdPlayed() { events.add("shown"); }
            @Override public void onSkippedVideo() { }
            @Override public void onAdDismissed() { }
        }, null);
    }

    /**
     * Each container is attached under host so its views are in the activity's window; one
     * container per style keeps assertBound's root check tied to that style.
     */
    private FrameLayout newContainer() {
        FrameLayout container = new FrameLayout(activity);
        host.addView(container);
        return container;
    }

    @Test
    public void factoryGivesEachStyleIdItsViewAndBindingFillsTextsImageAndButton() throws Exception {
        CsjNativeAd ad = loadCsjAd("feed-7");
        // Sweeps ids 0 to 60 through both factory methods, each time in a new container, checking
        // the class chosen and then binding the ad into it.
        for (int id = 0; id <= 60; id++) {
            FrameLayout container = newContainer();
            NativeAdViewHolder view = AdViewFactory.createView(id, activity, container, ad, false);
            assertEquals("createView " + id, expectedView(id), view.getClass());
            assertBound("createView " + id, (BaseNativeAdView) view, container, ad);

            container = newContainer();
            NativeAdLayout layout = AdViewFactory.createTypedView(id, activity, container, ad, false);
            assertEquals("createTypedView " + id, expectedLayout(id), layout.getClass());
            assertBound("createTypedView " + id, (BaseNativeAdView) layout, container, ad);
        }
    }

    /**
     * Ids without a case fall to the default branch: ids 34–49, 55 and 56 name their own class by
     * number (id 40 gives unnamed.AdStyleView40), and the rest, such as id 50, give
     * DefaultAdStyleView. Class.forName throws if such a class is missing, failing the test.
     */
    private static Class<?> expectedView(int id) throws ClassNotFoundException {
        switch (id) {
            case 1: return NativeAdStyleOneViewHolder.class;
            case 3: case 4: return AdStyleView3.class;
            case 10: case 21: case 22: return MarqueeAdStyle10View.class;
            case 11: case 23: case 24: return MarqueeNativeAdView.class;
            case 13: return NewsSingleImageAdView.class;
            case 14: return NewsStyle14AdView.class;
            case 15: return NativeNewsStyle15View.class;
            case 57: return NativeAdStyle29.class;
            default:
                boolean own = id >= 34 && id <= 49 || id == 55 || id == 56;
                return own ? Class.forName("unnamed.AdStyleView" + id) : DefaultAdStyleView.class;
        }
    }

    /**
     * Ids 7, 8, 9, 16, 20, 26, 33 and 50 are looked up by name (id 7 gives
     * unnamed.AdStyleLayout7); any other id without a case, such as 0, gives DefaultAdStyleLayout.
     */
    private static Class<?> expectedLayout(int id) throws ClassNotFoundException {
        switch (id) {
            case 6: return NativeAdStyle6View.class;
            case 17: return NativeAdStyle17View.class;
            case 18: return NativeAdStyle18.class;
            case 19: return NativeAdStyle19.class;
            case 25: return NativeAdStyle25.class;
            case 7: case 8: case 9: case 16: case 20: case 26: case 33: case 50:
                return Class.forName("unnamed.AdStyleLayout" + id);
            default: return DefaultAdStyleLayout.class;
        }
    }

    /** Each slot the style has shows the ad; its image (or icon) goes to the image loader. */
    private static void assertBound(String what, BaseNativeAdView view, ViewGroup container, NativeAdData<?> ad) {
        view.setNativeDate(ad);
        View root = view.getRootView();
        // A style either inflates into the container itself or adds its root as a direct child;
        // both pass.
        assertTrue(what, root == container || root.getParent() == container);
        if (view.getTitleView() != view.getDescView()) { // style 18 shows the description in its title line
            assertText(what, view.getTitleView(), ad.getTitle());
        }
        assertText(what, view.getIconNameView(), ad.getTitle());
        assertText(what, view.getDescView(), ad.getDescription());
        assertText(what, view.getSubtitleView(), ad.getDescription());
        assertText(what, view.getTitleView2(), ad.getDescription());
        assertText(what, view.getActionButton(), ad.getButtonText());
        // Either the first image or the icon counts, since a style may show only one of them.
        assertTrue(what + ": image", imageRequested(root, ad.getImageUrls().get(0)) || imageRequested(root, ad.getIconUrl()));
    }

    private static void assertText(String what, View view, String expected) {
        // A null view or a non-text view fails instanceof, so slots a style does not have are
        // skipped.
        if (view instanceof TextView) {
            assertEquals(what, expected, ((TextView) view).getText().toString());
        }
    }

    /** An ImageView under the view that the image loader is loading the url into. */
    private static boolean imageRequested(View view, String url) {
        if (view instanceof ImageView) {
            String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) view);
            // The loader's key for a view is the uri followed by "_" and the target size, so a
            // prefix match identifies the url whatever the view's size.
            return key != null && key.startsWith(url + "_");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (imageRequested(((ViewGroup) view).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void factoryFallsBackWhenTheAdGroupIsEmptyAndUsesStyleFourOnlyForSeveralAds() {
        CsjNativeAd ad = loadCsjAd("feed-8");
        // one ad with no group of ads and no bundle counts as empty
        assertSame(NativeNewsStyle15View.class, AdViewFactory.createViewDefault(1, activity, newContainer(), ad).getClass());
        // With an empty group, style 6 falls back to AdStyleLayout16; with one ad in the group
        // below, it gives NativeAdStyle6View.
        assertSame(AdStyleLayout16.class, AdViewFactory.createStyleView(6, activity, newContainer(), ad).getClass());
        // A null ad takes the non-empty path for id 1.
        assertSame(NativeAdStyleOneViewHolder.class, AdViewFactory.createViewDefault(1, activity, newContainer(), null).getClass());

        ad.setAds(Collections.singletonList(loadCsjAd("feed-9")));
        // Id 4 gives AdStyleView3 while the group holds one ad, and NativeAdStyle4View only once
        // it holds two.
        assertSame(AdStyleView3.class, AdViewFactory.createViewDefault(4, activity, newContainer(), ad).getClass());
        assertSame(NativeAdStyle6View.class, AdViewFactory.createStyleView(6, activity, newContainer(), ad).getClass());
        ad.setAds(Arrays.asList(loadCsjAd("feed-9"), loadCsjAd("feed-10")));
        assertSame(NativeAdStyle4View.class, AdViewFactory.createViewDefault(4, activity, newContainer(), ad).getClass());
    }

    @Test
    public void feedStylesOutsideTheFactoryRenderTheAdAndReportShowClickAndClose() {
        CsjNativeAd ad = loadCsjAd("feed-11");
        List<FrameLayout> containers = new ArrayList<>();
        // Seven containers, one for each style in the list below, matched by index.
        for (int i = 0; i < 7; i++) {
            containers.add(newContainer());
        }
        List<BaseNativeAdView> styles = Arrays.asList(
                new NativeAdStyle2View(activity, containers.get(0)),
                new NativeAdStyle5View(activity, containers.get(1)),
                new StyleTwelveNativeView(activity, containers.get(2)),
                new NativeAdStyle22(activity, containers.get(3)),
                new NewsNativeAdView(activity, containers.get(4)),
                new NewsStyleNativeAdView(activity, containers.get(5)),
                new NativeBannerViewHolder(activity, containers.get(6)));
        for (int i = 0; i < styles.size(); i++) {
            assertBound(styles.get(i).getClass().getSimpleName(), styles.get(i), containers.get(i), ad);
        }
        // The "shown" report is posted to the main looper, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("shown"));

        BaseNativeAdView style2 = styles.get(0);
        style2.getClickView().performClick();
        assertTrue(events.contains("clicked"));
        style2.getCloseButton().performClick();
        assertTrue(events.contains("closed"));
        // Closing detaches the style's root from its container.
        assertNull(style2.getRootView().getParent());
    }

    @Test
    public void interstitialStylesCountDownAndClose() {
        CsjNativeAd ad = loadCsjAd("i5");
        InteractionStyle5View five = new InteractionStyle5View(activity, newContainer());
        five.setNativeDate(ad);
        TextView countdown = five.getCountdownView();
        // Trace: the countdown starts at 5 seconds; after 2 seconds it reads 3, and by 6 seconds
        // it is gone.
        assertEquals("限时5秒领取", countdown.getText().toString());
        // the button shows the title ("Ad i5") two characters a line
        assertEquals("Ad\n i\n5", five.getActionButton().getText().toString());

        NativeInteractionView twelve = new NativeInteractionView(activity, newContainer());
        twelve.setNativeDate(ad);
        assertEquals(ad.getButtonText(), twelve.getActionButton().getText().toString());
        assertEquals(ad.getDescription(), twelve.getSubtitleView().getText().toString());
        View countdownTitle = twelve.getRootView().findViewById(R.id.ll_countdown_title);
        View sceneTitle = twelve.getRootView().findViewById(R.id.scene_title_iv);
        assertEquals(View.VISIBLE, countdownTitle.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("限时3秒领取", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, countdown.getVisibility());
        // at the end of its countdown style 12 shows the scene title in the countdown's place
        assertEquals(View.GONE, countdownTitle.getVisibility());
        assertEquals(View.VISIBLE, sceneTitle.getVisibility());

        InteractionStyle13View thirteen = new InteractionStyle13View(activity, newContainer());
        thirteen.setNativeDate(ad);
        assertEquals(ad.getTitle(), thirteen.getTitleView().getText().toString());
        assertEquals(ad.getDescription(), thirteen.getSubtitleView().getText().toString());
        // Style 13 sizes its status-bar spacer to the activity's status bar height.
        assertEquals(StatusBarUtils2.getStatusBarHeight(activity),
                thirteen.getRootView().findViewById(R.id.tv_status_bar).getLayoutParams().height);

        InteractionStyle14Ad fourteen = new InteractionStyle14Ad(activity, newContainer());
        fourteen.setNativeDate(ad);
        assertEquals(ad.getTitle(), fourteen.getTitleView().getText().toString());
        assertEquals(ad.getDescription(), fourteen.getDescView().getText().toString());
        assertTrue(imageRequested(fourteen.getBannerContainer(), ad.getImageUrls().get(0)));

        // For every interstitial style, one close click gives exactly one "closed", hides the root
        // and detaches it.
        for (BaseAdView view : Arrays.asList(five, twelve, thirteen, fourteen)) {
            events.clear();
            view.getCloseButton().performClick();
            assertEquals(Collections.singletonList("closed"), events);
            assertEquals(View.GONE, view.getRootView().getVisibility());
            assertNull(view.getRootView().getParent());
        }
    }

    @Test
    public void splashStyleShowsTheAdAndClosesItselfAfterThreeSeconds() {
        CsjNativeAd ad = loadCsjAd("splash-1");
        FrameLayout container = newContainer();
        SplashStyle1Ad splash = new SplashStyle1Ad(activity, container);
        splash.setNativeDate(ad);
        assertEquals(ad.getTitle(), splash.getTitleView().getText().toString());
        // With an ad bound, the splash shows its other-ad layout.
        assertEquals(View.VISIBLE, splash.getOtherAdLayout().getVisibility());

        long shownAt = SystemClock.uptimeMillis();
        // the close ring fills over three seconds, then the ad closes itself (a running animator
        // makes Robolectric's looper play its frames to the end)
        shadowOf(Looper.getMainLooper()).idle();
        CircleProgressView2 ring = splash.getRootView().findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        // A progress of 1 means the ring is full.
        assertEquals(1f, ring.getProcess(), 0f);
        assertTrue(events.contains("closed"));
        // The close comes at least 3000 ms of looper uptime after the ad was shown, and the splash
        // then removes itself from its container.
        assertTrue(closedAt - shownAt >= 3000);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hostConfiguredStylesRenderIntoTheHostsLayout() {
        CsjNativeAd ad = loadCsjAd("host-1");
        // Style 1 renders through a BaseAdView and style 2 does not, but both write the ad into
        // the views that the host's config bound.
        for (int style = 1; style <= 2; style++) {
            HostStyle config = new HostStyle(style);
            NativeAdViewHolder render = new AdStyleRenderer(activity, newContainer(), config).getRender();
            assertEquals(style == 1, render instanceof BaseAdView);
            render.setNativeDate(ad);
            assertEquals(ad.getTitle(), config.title.getText().toString());
            assertEquals(ad.getTitle(), config.iconName.getText().toString());
            assertEquals(ad.getButtonText(), config.button.getText().toString());
            assertTrue(imageRequested(config.banner, ad.getImageUrls().get(0)));
            assertTrue(imageRequested(config.icon, ad.getIconUrl()));
            // The config's click view is the button, so clicking it reaches the ad's click
            // callback.
            config.button.performClick();
            assertTrue(events.contains("clicked"));
        }
    }

    /** A host's own ad style: one of the project's layouts, its views named by the host. */
    static class HostStyle extends AdStyleConfig {
        final int style;
        TextView title;
        TextView iconName;
        TextView button;
        ImageView icon;
        ViewGroup banner;

        HostStyle(int style) {
            this.style = style;
        }

        @Override public int getStyle() { return style; }
        /**
         * Both styles inflate the same project layout; bindView then finds the host's views in it
         * by id.
         */
        @Override public int getLayoutId() { return R.layout.yg_sdk_native_ad_style_5; }

        /**
         * The getters below return these fields, so they are null until the renderer has called
         * bindView.
         */
        @Override
        public void bindView(View rootView) {
            title = rootView.findViewById(R.id.tv_ad_title);
            iconName = rootView.findViewById(R.id.tv_ad_icon_name);
            button = rootView.findViewById(R.id.tv_ad_btn);
            icon = rootView.findViewById(R.id.iv_ad_icon);
            banner = rootView.findViewById(R.id.fl_ad_img);
        }

        @Override public TextView getTitleView() { return title; }
        @Override public ViewGroup getBannerContainer() { return banner; }
        @Override public TextView getIconNameView() { return iconName; }
        @Override public ImageView getIconView() { return icon; }
        @Override public TextView getActionButton() { return button; }
        @Override public View getClickView() { return button; }
    }

    @Test
    public void imageTargetAndBannerShowTheAdsFirstImageFromTheServer() throws Exception {
        ImageServer server = new ImageServer();
        try {
            ServedAd ad = new ServedAd(Arrays.asList(server.url("first.png", Color.RED), server.url("second.png", Color.BLUE)));
            ImageView target = new ImageView(activity);
            host.addView(target, 40, 40);
            // Handing the ad to the target loads only the first URL into it; the second URL is
            // never requested.
            new ImageViewTarget(target).onResourceReady(ad);
            waitFor(() -> target.getDrawable() instanceof BitmapDrawable);
            assertEquals(Color.RED, centerPixel(target.getDrawable()));
            assertEquals(0, server.hits("second.png"));

            // a style with rounded banner corners shows the image through its corner drawable
            InteractionStyle14Ad style = new InteractionStyle14Ad(activity, newContainer());
            style.setNativeDate(ad);
            ImageView banner = (ImageView) style.getBannerContainer().getChildAt(0);
            // Waits for a drawable that is not a BitmapDrawable, which is the style's corner
            // drawable wrapping the loaded image.
            waitFor(() -> banner.getDrawable() != null && !(banner.getDrawable() instanceof BitmapDrawable));
            // The banner image stretches to fill its view (FIT_XY).
            assertEquals(ImageView.ScaleType.FIT_XY, banner.getScaleType());
            assertEquals(Color.RED, centerPixel(banner.getDrawable()));
        } finally {
            server.stop();
        }
    }

    /**
     * Draws the drawable into a 40×40 ARGB bitmap and reads pixel (20, 20), the middle, so rounded
     * corners do not affect the result.
     */
    private static int centerPixel(Drawable drawable) {
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(out));
        return out.getPixel(20, 20);
    }

    /** Runs the main looper a frame at a time until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is real time; each turn advances the looper clock 16 ms and sleeps 10 ms so
        // server and loader threads can progress. A condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** The project's native ad data for an ad whose images a local server serves. */
    static class ServedAd extends NativeAdData<Object> {
        ServedAd(List<String> images) {
            // The image list is assigned to the inherited field directly, and the icon is the
            // first image, so icon and banner requests go to the same URL.
            super(new Object(), null);
            imageUrls = images;
        }

        @Override public String getTitle() { return "served"; }
        @Override public String getDescription() { return "served description"; }
        @Override public String getButtonText() { return "Go"; }
        @Override public String getIconUrl() { return imageUrls.get(0); }
        @Override public List<String> getImageUrls() { return imageUrls; }
        @Override public String getSource() { return "local"; }
        @Override public boolean isDownloadAd() { return false; }
        /**
         * Registers no click views, so clicks on a served ad report nothing.
         */
        @Override public void registerClickViews(ViewGroup container, List<View> clickViews) { }
    }
}
