/*
 * Public mutable fields. code is 0 and message is null until assigned.
 */
package unnamed;

/**
 * EventBus event of a payment result: its state code and message. It is the pay event MainActivity
 * subscribes to ({@link PayEvent2}).
 */
public class PayEvent extends PayEvent2 {
    public int code;
    public String message;
}
