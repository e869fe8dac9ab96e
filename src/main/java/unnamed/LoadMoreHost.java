package unnamed;

/**
 * A refresh footer.
 */
public interface LoadMoreHost {
}
