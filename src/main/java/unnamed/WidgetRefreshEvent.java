package unnamed;

/**
 * Event posted when the home-screen widget has been refreshed or added.
 */
public class WidgetRefreshEvent {
}
