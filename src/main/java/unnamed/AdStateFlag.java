/*
 * Mutable flag whose volatile field makes writes visible across threads.
 */
package unnamed;

public class AdStateFlag {
    public volatile boolean enabled;
}
