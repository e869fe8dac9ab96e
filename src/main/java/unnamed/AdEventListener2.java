package unnamed;

/**
 * Common base of the service interfaces looked up through {@link ServiceLocator}.
 */
public interface AdEventListener2 {
}
