package unnamed;

/**
 * Base of the collection-utilities facade.
 */
public class CollectionUtilsKtBase {
}
