/*
 * Picks one of two inner view holders for a native ad, depending on AdStyleConfig.getStyle(). Both
 * holders take every view lookup from the config. They bind the config to their rootView once when
 * built and again in renderBanner, before wrapping the banner container. getRender returns the
 * chosen holder as a NativeAdViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class AdStyleRenderer {

    private final NativeAdViewHolder render;

    /**
     * config must be assigned before either holder is created, because the inner constructors and
     * their lookups read the outer config field.
     */
    public AdStyleRenderer(Context context, ViewGroup parent, AdStyleConfig config) {
        this.config = config;
        // Only style 1 gets StyleOneRender, built on BaseAdView. Any other value, such as 0 or 2,
        // falls through to StyleTwoRender, built on BaseNativeAdView.
        if (config.getStyle() == 1) {
            render = new StyleOneRender(context, parent);
        } else {
            render = new StyleTwoRender(context, parent);
        }
    }

    private final AdStyleConfig config;

    /**
     * Holder for style 1. Every getter hands back the config's view, so the config decides the
     * layout and the view ids.
     */
    public class StyleOneRender extends BaseAdView {

        public StyleOneRender(Context context, ViewGroup parent) {
            super(context, parent);
            // Binds the config to this holder's inflated root so that the config getters below can
            // return its views.
            config.bindView(rootView);
        }

        @Override
        public int getLayoutId() {
            return config.getLayoutId();
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public TextView getIconNameView() {
            return config.getIconNameView();
        }

        @Override
        public View getCloseButton() {
            return config.getCloseButton();
        }

        @Override
        public TextView getActionButton() {
            return config.getActionButton();
        }

        @Override
        public ImageView getShakeImage() {
            return config.getShakeImage();
        }

        @Override
        public ImageView getAdTagView() {
            return config.getTagIcon();
        }

        @NonNull
        @Override
        public View getClickView() {
            return config.getClickView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public void renderBanner() {
            // Rebinds the config to this rootView first, so the banner container fetched through
            // the config belongs to this holder.
            config.bindView(rootView);
            bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
        }

        /**
         * Style 1 has no subtitle view, so callers must accept null here.
         */
        @Override
        public TextView getSubtitleView() {
            return null;
        }
    }

    /**
     * Holder for style 2, with the same config-driven getters as style 1 but built on
     * BaseNativeAdView. It keeps the inherited getSubtitleView.
     */
    public class StyleTwoRender extends BaseNativeAdView {

        public StyleTwoRender(Context context, ViewGroup parent){
            super(context, parent);
            config.bindView(rootView);
        }

        @Override
        public int getLayoutId() {
            return config.getLayoutId();
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public TextView getIconNameView() {
            return config.getIconNameView();
        }

        @Override
        public View getCloseButton() {
            return config.getCloseButton();
        }

        @Override
        public TextView getActionButton() {
            return config.getActionButton();
        }

        @Override
        public ImageView getShakeImage() {
            return config.getShakeImage();
        }

        @Override
        public ImageView getAdTagView() {
            return config.getTagIcon();
        }

        @NonNull
        @Override
        public View getClickView() {
            return config.getClickView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public void renderBanner() {
            config.bindView(rootView);
            bindBannerContainer(new BannerContainerBinder(getBannerContainer()));
        }

    }

    public NativeAdViewHolder getRender() {
        return render;
    }

}
