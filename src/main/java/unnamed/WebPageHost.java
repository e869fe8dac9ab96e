/*
 * Operations called on the screen hosting a web page: showing and hiding loading indicators,
 * refresh and reload, closing, supplying banner and native ad containers, and switching
 * back-press, pull-to-refresh, reload-on-login and onResume/onPause handling.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public interface WebPageHost {
    void showLoadingDialog();

    void showLoadingPage();

    void hideLoadingDialog();

    void hideLoadingPage();

    void updateTipStatus(int index);

    Activity getActivity();

    void close();

    void onRefreshComplete();

    void pullToRefresh();

    void enableOnBackPressed(boolean enable);

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void reload();
}
