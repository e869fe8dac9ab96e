/*
 * Static helpers the refresh layout applies to its content view. One tests whether a view scrolls
 * itself, one passes straight through to AbsListView.scrollListBy, and one looks up a height,
 * preferring a fixed layout height and falling back to measuring.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/**
 * Scroll helpers for the refresh layout's content.
 */
public final class ListViewScroller {
    private ListViewScroller() {
    }

    // A view that scrolls its own content
    public static boolean isScrollableView(View view) {
        // Any one of the five types counts, so a plain View or a LinearLayout returns false.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild
                || view instanceof WebView;
    }

    public static void scrollListViewBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }

    // The laid-out height, else the height the view measures to
    public static int getViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a positive height counts. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and
        // fall through to measuring.
        if (params != null && params.height > 0) {
            return params.height;
        }
        // Both specs are UNSPECIFIED with size 0, so the view measures to its content with no
        // bound. measure() also updates the view's own measured size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
