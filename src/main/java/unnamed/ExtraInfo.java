package unnamed;

/**
 * Extra data carried with a config model.
 */
public class ExtraInfo {
}
