/*
 * Holds one token string, built once at class load by StringDecoder.
 */
package unnamed;

public interface AdConstants2 {

    interface Tokens {
        String TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
