/*
 * Immutable carrier of the new login flag, set once in the constructor.
 */
package unnamed;

/**
 * Posted (sticky) when the stored login flag changes.
 */
public class LoginEvent {
    public final boolean loggedIn;

    public LoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
