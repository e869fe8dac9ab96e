package unnamed;

/**
 * One config entry kept by {@link ConfigCache} under its key.
 */
public class ConfigBean {
}
