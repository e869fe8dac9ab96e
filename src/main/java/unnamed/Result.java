package unnamed;

/**
 * Outcome handed to a completion callback.
 */
public class Result {
}
