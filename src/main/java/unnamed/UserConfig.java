package unnamed;

/**
 * The user's config as the app's server sends it; {@link UserManager} keeps it as JSON.
 */
public class UserConfig {
}
