package unnamed;

/**
 * Base of the text-utilities facade.
 */
public class TextUtilsKtBase {
}
