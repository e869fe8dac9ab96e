/*
 * Immutable carrier: the message is fixed at construction and exposed only through getMessage.
 */
package unnamed;

/**
 * 推送透传信息事件（EventBus）
 */
public class PushInfoEvent {
    private final String message;

    public PushInfoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
