/*
 * Lets content reach its refresh layout's ViewGroup and switch that layout's nested scrolling on
 * or off.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * What a refresh layout offers its content wrapper: the layout itself.
 */
public interface AdViewContainer {
    RefreshContainer getContainer();

    interface RefreshContainer {
        ViewGroup getLayout();

        void setEnableNestedScroll(boolean enabled);
    }
}
