/*
 * onDismiss and onIgnore have empty defaults, so implementers override them only when they need
 * the dialog answer; the other six must be implemented.
 */
package unnamed;

/**
 * Callback of an update check: started, failed, update info parsed, clicked, update available,
 * closed without an update; plus the user's answer to the update dialog.
 */
public interface AdCallback2 {
    void onAdStart();

    void onError(Throwable e);

    void onAdLoaded(UpdateInfo info);

    void onAdClick();

    void onAdShow(UpdateInfo info);

    void onAdClose();

    default void onDismiss() {
    }

    default void onIgnore(UpdateInfo info) {
    }
}
