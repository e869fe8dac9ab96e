package unnamed;

/**
 * Listener of a refreshable list; {@link PageEventListener} adds the events of its header and footer.
 */
public interface ViewListener {
}
