/*
 * Interface constants, each built once from StringDecoder.decode over a pair of byte arrays when
 * the interface is first initialized.
 */
package unnamed;

public interface StringTable {
    String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String configValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String prefValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String cachePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});
}
