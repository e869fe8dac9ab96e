/*
 * Callback giving an image URI, its view and current/total progress counts.
 */
package unnamed;

import android.view.View;

public interface ProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
