package unnamed;

/**
 * Listener the host sets on the main business service.
 */
public interface BusinessListener {
}
