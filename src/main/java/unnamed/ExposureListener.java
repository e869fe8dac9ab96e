/*
 * Single-method callback, so an exposure handler can be given as a lambda.
 */
package unnamed;

/**
 * 广告曝光回调
 */
public interface ExposureListener {
    void onExposure();
}
