/*
 * Holds a login error code and a message decoded once at class initialisation.
 */
package unnamed;

public class LoginConstants {
    public static final int ERROR_CODE_NOT_SUPPORTED = 1008;
    public static final String ERROR_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
