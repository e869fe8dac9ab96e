/*
 * Listener for integer state changes, with the constants 1, 2 and 3 declared alongside.
 */
package unnamed;

public interface StateCallback {
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;

        void onStateChanged(int state);
    }
