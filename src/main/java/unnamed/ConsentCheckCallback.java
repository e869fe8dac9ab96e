/*
 * Two outcomes: onChecked carries the boolean answer, and onFailed means there is no answer.
 */
package unnamed;

/**
 * Answer of {@link AdSdkManager#checkConsent}: whether the ad SDK asks for consent itself.
 */
public interface ConsentCheckCallback {
    void onChecked(boolean isCheck);

    void onFailed();
}
