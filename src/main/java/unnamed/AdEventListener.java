/*
 * Listener with start and end callbacks, each given a FlagListener argument.
 */
package unnamed;

public interface AdEventListener {

    void onStart(FlagListener flagListener);

    void onEnd(FlagListener flagListener);

}
