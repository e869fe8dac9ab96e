/*
 * Holds one string constant, KEY, which StringDecoder computes at class initialization.
 */
package unnamed;

public interface StringKeys {

    public interface Strings {
        public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
