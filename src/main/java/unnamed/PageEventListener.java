/*
 * Callback contract that joins the view and refresh-state listeners with notifications tied to a
 * LoadMoreListener source (scrolling, playback, visibility, selection) and to a NativeAdView (slot
 * and row changes).
 */
package unnamed;

public interface PageEventListener extends ViewListener, RefreshStateListener {
    void onPageScrolled(LoadMoreListener mp, int i,int x);
    void onPlaybackChanged(LoadMoreListener mp, boolean playWhenReady, float playbackParameters, int playbackState, int zoom, int width);
    void onItemVisibilityChanged(LoadMoreListener mp , boolean visible);
    void onSlotChanged(NativeAdView view, int completion, int layoutWidth);
    void onSlotUpdated(NativeAdView view, boolean hasVideoContent, float precision, int w, int lockoutCode, int w2);
    void onSlotEnabled(NativeAdView v , boolean e);
    void onItemSelected(LoadMoreListener mediaPlayer , int i, int i1);
    void onRowChanged(NativeAdView v , int where, int reason);
}
