package unnamed;

/**
 * EventBus event of a payment result: its state code and message.
 */
public class PayEvent {
    public int code;
    public String message;
}
