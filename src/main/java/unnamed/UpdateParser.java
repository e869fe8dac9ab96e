/*
 * Implementations may throw any exception when a response cannot be parsed.
 */
package unnamed;

/**
 * Turns the update-check response into an update info.
 */
public interface UpdateParser {
    UpdateInfo parse(String response) throws Exception;
}
