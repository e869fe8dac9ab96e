package unnamed;

/**
 * Posted (sticky) when the home page is ready; MainActivity subscribes to it.
 */
public class MainEvent {
}
