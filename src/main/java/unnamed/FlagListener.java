/*
 * Callback interface that delivers a single boolean result.
 */
package unnamed;

public interface FlagListener {
    void onResult(boolean value);
}
