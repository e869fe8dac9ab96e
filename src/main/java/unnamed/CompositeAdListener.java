/*
 * Fans each ad lifecycle event out to an optional primary callback first and then to each non-null
 * callback in a list, in list order. Plain AdCallback3 targets receive only the events that
 * interface declares. The error object, info and status payloads reach only targets that also
 * implement AdListener2. A bare onAdShowFailed is turned into a generic error and routed through
 * dispatchAdError, so every show failure takes the same path to the targets.
 */
package unnamed;

import java.util.List;

public class CompositeAdListener implements AdListener2 {
    /**
     * Receives every event before any list entry; null means no primary, and setPrimaryListener
     * may replace it between events.
     */
    private AdCallback3 primaryListener;

    /**
     * Holds the caller's list object itself, not a copy, so entries its owner adds or removes
     * later are seen by the next event; null entries are skipped one by one.
     */
    private final List<AdCallback3> listeners;

    /**
     * Starts without a primary listener and delegates to the two-argument constructor.
     */
    public CompositeAdListener(List<AdCallback3> adCallbackList) {
        this(null, adCallbackList);
    }

    /**
     * Same pattern as the other plain events: primary first, then list entries in iteration order,
     * each checked for null.
     */
    @Override
    public void onAdExposed() {
        if (primaryListener != null) {
            primaryListener.onAdExposed();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }
        }
    }

    public void setPrimaryListener(AdCallback3 adCallback) {
        this.primaryListener = adCallback;
    }

    @Override
    public void onAdDismissed() {
        if (primaryListener != null) {
            primaryListener.onAdDismissed();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        }
    }

    /**
     * A target gets the error object only if it also implements AdListener2, and then every
     * non-null target, plain or not, is told onAdShowFailed, so plain callbacks learn of the
     * failure without its details.
     */
    @Override
    public void dispatchAdError(AdError3 adError) {
        if (primaryListener != null) {
            if (primaryListener instanceof AdListener2) {
                ((AdListener2) primaryListener).dispatchAdError(adError);
            }
            if (primaryListener != null) {
                primaryListener.onAdShowFailed();
            }
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    if (listener instanceof AdListener2) {
                        ((AdListener2) listener).dispatchAdError(adError);
                    }
                    listener.onAdShowFailed();
                }
            }
        }
    }

    @Override
    public void onAdPlayed() {
        if (primaryListener != null) {
            primaryListener.onAdPlayed();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdPlayed();
                }
            }
        }
    }

    @Override
    public void onAdRendered() {
        if (primaryListener != null) {
            primaryListener.onAdRendered();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdRendered();
                }
            }
        }
    }

    @Override
    public void onAdShowFailed() {
        // A show failure with no details becomes an error with code -500 and an empty message, so
        // AdListener2 targets still receive an error object; dispatchAdError then calls
        // onAdShowFailed on each target directly, not on this method again.
        AdError3 adError = new AdError3();
        adError.setCode(-500);
        adError.setMessage("");
        dispatchAdError(adError);
    }

    /**
     * Info goes only to targets implementing AdListener2; plain AdCallback3 targets get nothing
     * and no fallback is called.
     */
    @Override
    public void dispatchAdInfo(AdError2 bo) {
        if (primaryListener != null) {
            if (primaryListener instanceof AdListener2) {
                ((AdListener2) primaryListener).dispatchAdInfo(bo);
            }
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null && listener instanceof AdListener2) {
                    ((AdListener2) listener).dispatchAdInfo(bo);
                }
            }
        }

    }

    /**
     * Status follows the same rule as info: only AdListener2 targets receive it.
     */
    @Override
    public void dispatchAdStatus(AdError3 status) {
        if (primaryListener != null) {
            if (primaryListener != null && primaryListener instanceof AdListener2) {
                ((AdListener2) primaryListener).dispatchAdStatus(status);
            }
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null && listener instanceof AdListener2) {
                    ((AdListener2) listener).dispatchAdStatus(status);
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (primaryListener != null) {
            primaryListener.onAdClicked();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (primaryListener != null) {
            primaryListener.onAdClosed();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        if (primaryListener != null) {
            primaryListener.onAdFailed(errorMsg);
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(errorMsg);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (primaryListener != null) {
            primaryListener.onAdLoaded();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        if (primaryListener != null) {
            primaryListener.onSkippedVideo();
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
    }

    /**
     * Either argument may be null: a null list means only the primary is notified, and a null
     * primary means only the list is.
     */
    public CompositeAdListener(AdCallback3 adCallback, List<AdCallback3> adCallbackList) {
        this.primaryListener = adCallback;
        this.listeners = adCallbackList;
    }
}
