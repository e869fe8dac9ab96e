/*
 * Immutable event that carries one state code, FOREGROUND or BACKGROUND; the constructor does not
 * check the value it is given.
 */
package unnamed;

/**
 * EventBus event: the app came to the foreground (1) or went to the background (2).
 */
public class AppStateEvent {
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    public final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }
}
