package unnamed;

/**
 * Supplies the tab pages of the main activity.
 */
public interface TabProvider {
}
