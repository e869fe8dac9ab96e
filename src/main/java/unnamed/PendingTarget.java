/*
 * Holds one shared instance that parks at most one PendingRequest and one pair of a callback name
 * with a BaseWebInterface subclass. Each set call overwrites the value stored before it. Each take
 * call returns the value and clears it, so a stored value is handed out once and a second take
 * returns null.
 */
package unnamed;

import android.util.Pair;

public class PendingTarget {

    private static volatile PendingTarget instance;

    public static PendingTarget getInstance(){
        if (instance == null) {
            synchronized (PendingTarget.class) {
                if (instance == null) {
                    instance = new PendingTarget();
                }
            }
        }
        return instance;
    }


    private PendingRequest pendingRequest;

    private Pair<String, Class<? extends BaseWebInterface>> pendingPair;


    public void setPendingRequest(PendingRequest pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public PendingRequest takePendingRequest() {
        PendingRequest pendingRequest = this.pendingRequest;
        this.pendingRequest = null;
        return pendingRequest;
    }

    public void setPendingPair(String callBackName, Class<? extends BaseWebInterface> target) {
        // A later call replaces an earlier pair that has not yet been taken.
        pendingPair = new Pair<>(callBackName, target);
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingPair() {
        Pair<String, Class<? extends BaseWebInterface>> pendingPair = this.pendingPair;
        this.pendingPair = null;
        return pendingPair;
    }

}
