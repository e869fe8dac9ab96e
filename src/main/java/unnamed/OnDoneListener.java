/*
 * Callback with one argument-free method that signals some work has finished.
 */
package unnamed;

/**
 * 回调完成监听
 */
public interface OnDoneListener {
    void onDone();
}
