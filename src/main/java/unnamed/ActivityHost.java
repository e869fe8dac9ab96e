/*
 * Contract for the hosting screen: resources and Activity, a GLSurfaceView with its GL-thread
 * queue, UI-thread posting, full-screen and status-bar control, back-press toggling and a feed ad
 * container.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.syvetor.basis.widget.FeedAdContainerView;

public interface ActivityHost {
    Resources getResources();

    void setFullScreen(boolean fullScreen);

    GLSurfaceView getGLSurfaceView();

    void setStatusBarVisible(boolean isStatusIconDark);

    void queueOnGlThread(Runnable runnable);

    void runOnUiThread(Runnable runnable);

    FeedAdContainerView getFeedAdContainer();

    void enableOnBackPressed(boolean b);

    Activity getActivity();
}
