/*
 * Callback for an ad's state changes, coded by the three constants, and for completion.
 */
package unnamed;

/**
 * 广告状态监听器
 */
public interface AdStatusListener {

    int STATE_IDLE = 0;

    int STATE_LOADING = 1;

    int STATE_LOADED = 2;

    /**
     * 广告状态变化时调用
     * @param newState 广告新的状态
     */
    void onStatusChanged(int newState);

    void onComplete();

}
