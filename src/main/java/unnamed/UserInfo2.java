/*
 * Plain public fields with no checks; registerTime stays 0 until it is set.
 */
package unnamed;

/**
 * The app user as the app's server describes it; stored as JSON by {@link UserManager}.
 */
public class UserInfo2 {
    public String userId;
    public String userToken;
    /** When the user registered, in epoch milliseconds. */
    public long registerTime;
}
