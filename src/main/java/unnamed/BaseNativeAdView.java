/*
 * Inflates a style's layout and fills whichever slots the subclass exposes from one native ad.
 * setNativeDate stores the ad before anything else, so the banner binder hooked during
 * renderBanner binds at once. It then hands the banner container (or the outer container) and the
 * click view to the ad. close() notifies the ad listener, detaches the root and calls release,
 * which drops the ad; after that, bindBannerContainer only stores its binder. Attaching and
 * detaching the root drive onVisibilityChanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Base of the native ad styles. The style's layout ({@link #getLayoutId()}) is inflated into the
 * container given to the constructor; {@link #setNativeDate(NativeAdData)} fills the slots the
 * style returns (title, subtitle, description, icon, tag, button, main image) from the ad, lets the
 * style set the binder of its banner container ({@link #renderBanner()}), registers the click view
 * with the ad and makes the close view hide the ad. A slot the style has not got returns null.
 */
public abstract class BaseNativeAdView implements NativeAdLayout {

    protected final Context context;
    /** the container the ad view is inflated into */
    protected final ViewGroup container;
    /** the root of the inflated layout */
    protected final View rootView;
    /**
     * The ad last given to setNativeDate. It is null before the first call and after release, and
     * bindBannerContainer binds only while it is set.
     */
    protected NativeAdData<?> nativeData;
    /**
     * Kept so release can release it; each bindBannerContainer call replaces it.
     */
    private BannerContainerBinder bannerBinder;
    /**
     * Both flags start true and setNativeDate applies them again, so a setShowClose or setShowLogo
     * call made before the ad arrives still takes effect.
     */
    private boolean showClose = true;
    private boolean showLogo = true;

    public BaseNativeAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // getLayoutId runs inside the base constructor, before the subclass's own fields are set,
        // so it must not read instance state. attachToRoot is false, so the root is added only
        // when a container was given; a null container leaves the root detached.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        if (container != null) {
            container.addView(rootView);
        }
        // onVisibilityChanged fires each time the root enters or leaves a window, whether or not
        // an ad is set.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onVisibilityChanged(false);
            }
        });
    }

    // ---- slots of the style ----

    @Override
    public abstract int getLayoutId();

    @Override
    public abstract ViewGroup getBannerContainer();

    @Override
    public abstract TextView getTitleView();

    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    /** a second line of text under the title (news styles); shows the description */
    public View getInfoView() {
        return null;
    }

    public TextView getSourceView() {
        return null;
    }

    /** the name shown beside the icon */
    public TextView getIconNameView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    public View getAdTagView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public View getActionButton() {
        return null;
    }

    /**
     * The whole root is the click view unless a style returns a narrower one; setNativeDate passes
     * this view to onBindView.
     */
    @Override
    @NonNull
    public View getClickView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Nullable
    public ViewGroup getShakeGroup() {
        return null;
    }

    public ImageView getShakeImage() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    public View getExtraView() {
        return null;
    }

    public ImageView getExtraView2() {
        return null;
    }

    public TextView getExtraTextView() {
        return null;
    }

    public ImageView getCornerMark() {
        return null;
    }

    public ImageView getDislikeView() {
        return null;
    }

    public View getOtherAdLayout() {
        return null;
    }

    @Override
    public TextView getPriceView() {
        return null;
    }

    @Override
    public TextView getTitleView2() {
        return null;
    }

    @Override
    public View getAdContainerView() {
        return rootView;
    }

    /**
     * The caller chooses T and it is not checked here. A root that is another kind of ViewGroup
     * fails with ClassCastException where the result is assigned, and a root that is not a
     * ViewGroup gives null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getCustomView() {
        return rootView instanceof ViewGroup ? (T) rootView : null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    // ---- binding ----

    /**
     * The style sets the binder of its banner container here
     * ({@link #bindBannerContainer(BannerContainerBinder)}), which fills it from the ad being set;
     * styles without a banner do nothing.
     */
    public void renderBanner() {
    }

    /**
     * Binds at once only when an ad is already set, as during renderBanner inside setNativeDate;
     * otherwise the binder is only stored for later release.
     */
    public void bindBannerContainer(BannerContainerBinder binder) {
        bannerBinder = binder;
        if (binder != null && nativeData != null) {
            binder.bind(nativeData);
        }
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeData) {
        // Stored first so that the bindBannerContainer call made from renderBanner sees the data.
        // A null ad still clears the old one but fills nothing.
        this.nativeData = nativeData;
        if (nativeData == null) {
            return;
        }
        String title = nativeData.getTitle();
        String description = nativeData.getDescription();
        // The title goes to the title and icon-name slots, and the description to the subtitle,
        // second-title, description and info slots. setText skips slots that are absent, not
        // TextViews, or given empty text, so such a slot keeps what it showed before.
        setText(getTitleView(), title);
        setText(getSubtitleView(), description);
        setText(getTitleView2(), description);
        setText(getDescView(), description);
        setText(getInfoView(), description);
        setText(getIconNameView(), title);
        setText(getActionButton(), nativeData.getButtonText());

        // Unlike the text slots above, the discount tag is hidden when the ad has no discount; for
        // example, an empty string sets it to GONE.
        TextView discountView = getDiscountTagView();
        if (discountView != null) {
            String discount = nativeData.getDiscountInfo();
            discountView.setText(discount);
            discountView.setVisibility(TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);
        }

        // An image tag takes the ad's resource id only when it is positive, and a text tag takes
        // the tag text only when it is non-empty. Otherwise the tag view stays as laid out.
        View tagView = getAdTagView();
        if (tagView instanceof ImageView && nativeData.getAdTagRes() > 0) {
            ((ImageView) tagView).setImageResource(nativeData.getAdTagRes());
        } else if (tagView instanceof TextView && !TextUtils.isEmpty(nativeData.getAdTagText())) {
            ((TextView) tagView).setText(nativeData.getAdTagText());
        }

        ImageView iconView = getIconView();
        if (iconView != null && !TextUtils.isEmpty(nativeData.getIconUrl())) {
            BannerContainerBinder.displayImage(nativeData.getIconUrl(), iconView);
        }

        // Only the first image URL is shown, even when the ad carries several.
        ImageView imageView = getImageView();
        List<String> imageUrls = nativeData.getImageUrls();
        if (imageView != null && imageUrls != null && !imageUrls.isEmpty()) {
            BannerContainerBinder.displayImage(imageUrls.get(0), imageView);
        }

        View closeView = getCloseButton();
        if (closeView != null) {
            // Visibility follows showClose each time an ad is set. The click listener is set
            // either way, so the view closes the ad once setShowClose makes it visible.
            closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(v -> close());
        }
        View logoView = getLogoView();
        if (logoView != null) {
            logoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        }

        // the style binds its banner container here, with the data set above
        renderBanner();

        // The ad binds to the style's banner container when there is one; otherwise it binds to
        // the inflation container, which is null when none was given.
        ViewGroup adContainer = getBannerContainer() != null ? getBannerContainer() : container;
        nativeData.onBindView(adContainer, getClickView());
    }

    /** The close view was clicked: the ad view goes away. */
    protected void close() {
        // The listener hears the close before the view is hidden and removed. release runs last,
        // so nativeData is still there when the listener is looked up.
        if (nativeData != null && nativeData.getAdListener() != null) {
            nativeData.getAdListener().onAdClosed();
        }
        rootView.setVisibility(View.GONE);
        ViewHelper.removeFromParent(rootView);
        release();
    }

    /** Called when the ad view is shown (attached) or hidden (detached). */
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Releases the banner binder and drops the ad. The view stays where it is, and setNativeDate
     * can fill it again.
     */
    @Override
    public void release() {
        if (bannerBinder != null) {
            bannerBinder.release();
        }
        nativeData = null;
    }

    @Override
    public void setShowClose(boolean show) {
        showClose = show;
        View closeView = getCloseButton();
        if (closeView != null) {
            closeView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setShowLogo(boolean show) {
        showLogo = show;
        View logoView = getLogoView();
        if (logoView != null) {
            logoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only a banner container distinct from the outer container is toggled, so a style whose
     * banner is the container itself never hides the whole ad.
     */
    @Override
    public void setVideoVisible(boolean visible) {
        ViewGroup banner = getBannerContainer();
        if (banner != null && banner != container) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setIconRes(int resId) {
        ImageView iconView = getIconView();
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * Skips views that are not TextViews, including null ones, and skips null or "" text, since
     * TextUtils.isEmpty treats both as empty.
     */
    private static void setText(View view, String text) {
        if (view instanceof TextView && !TextUtils.isEmpty(text)) {
            ((TextView) view).setText(text);
        }
    }
}
