/*
 * Immutable carrier of one boolean fixed at construction, so any later reader of the posted event
 * sees the same result.
 */
package unnamed;

/**
 * Posted (sticky) when the reward flow ends, with whether the reward was granted.
 */
public class ExitEvent {
    public final boolean coinResult;

    public ExitEvent(boolean coinResult) {
        this.coinResult = coinResult;
    }
}
