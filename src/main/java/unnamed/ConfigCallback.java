/*
 * A single-method callback that receives the loaded AdConfigModel through onConfigLoaded.
 */
package unnamed;

/**
 * Told when the ad config is ready.
 */
public interface ConfigCallback {
    void onConfigLoaded(AdConfigModel config);
}
