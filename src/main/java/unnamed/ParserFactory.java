package unnamed;

/**
 * Factory slot of the update configuration.
 */
public interface ParserFactory {
}
