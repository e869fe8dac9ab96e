/*
 * Intent extra keys for the launch source and a JSON configuration object.
 */
package unnamed;

/**
 * @noinspection all
 */
public class IntentKeys {
    
    public static final  String START_FROM                                    = "start_from";
    public static final String CONFIG_JSON_OBJECT = "configJsonObject";
}
