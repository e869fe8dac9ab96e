package unnamed;

/**
 * EventBus event MainActivity subscribes to.
 */
public class OrderEvent {
}
