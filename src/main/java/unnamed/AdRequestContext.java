/*
 * Immutable bundle of one image display request's options, target and listeners, together with an
 * ad id, a placement key and a lock. Every field is final and is set once by the constructor.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class AdRequestContext {

    public final String adId;
    public final ImageAware config;
    public final AdSize listener;
    public final DisplayImageOptions timer;
    public final ImageLoadListener executor;
    public final ProgressListener callbackHolder;
    /**
     * The reference is stored as given, so contexts built with the same lock share it.
     */
    public final ReentrantLock lock;
    public final String placementKey;

    /**
     * placementKey is the fourth argument, after listener, even though it is assigned last, so
     * callers must pass it in that position.
     */
    public AdRequestContext(String adId, ImageAware config, AdSize listener, String placementKey, DisplayImageOptions timer, ImageLoadListener executor, ProgressListener callbackHolder, ReentrantLock lock) {
        this.adId = adId;
        this.config = config;
        this.listener = listener;
        this.timer = timer;
        this.executor = executor;
        this.callbackHolder = callbackHolder;
        this.lock = lock;
        this.placementKey = placementKey;
    }

}
