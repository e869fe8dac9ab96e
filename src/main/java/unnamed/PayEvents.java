/*
 * Payment-flow event names; each value is its constant's name without the EVENT_ prefix.
 */
package unnamed;

public interface PayEvents {

    String EVENT_PAYMENT_SUCCESSFUL = "PAYMENT_SUCCESSFUL";
    String EVENT_SUBSCRIBE_TO_STAY = "SUBSCRIBE_TO_STAY";

    String EVENT_ORDER = "ORDER";
    String EVENT_PULL_UP_PAYMENT = "PULL_UP_PAYMENT";

}
