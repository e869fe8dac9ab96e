/*
 * Abstract receiver that is handed a NativeAdData once it is ready to show.
 */
package unnamed;

/**
 * Receives a loaded native ad to show it.
 */
public abstract class BaseTarget {

    public abstract void onResourceReady(NativeAdData<?> resource);
}
